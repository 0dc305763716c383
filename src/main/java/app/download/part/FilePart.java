/*
 * Sends a file as a multipart HttpClient part while reporting progress to a DownloadEntry. The
 * constructors chain down to two full constructors that set the filename, optional charset,
 * listener and buffer size, which is 1024 when not given. sendDispositionHeader writes the
 * filename in ASCII or in the given charset, and sendData copies the file in buffer-sized chunks,
 * pushing byte count, percentage and speed to the listener about once per second.
 */
package app.download.part;

import app.download.DownloadEntry;
import app.kit.TextUtil;
import org.apache.commons.httpclient.methods.multipart.FilePartSource;
import org.apache.commons.httpclient.util.EncodingUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 带有进度条的 文件分段
 */
public class FilePart extends org.apache.commons.httpclient.methods.multipart.FilePart {
	/**
	 * This class keeps its own source reference, which the header and body methods below read
	 * directly.
	 */
	private org.apache.commons.httpclient.methods.multipart.PartSource partSource ;
	private int bufferSize;
	/**
	 * When null, the filename is written as ASCII; otherwise it is encoded with this charset, so
	 * non-ASCII names keep their characters.
	 */
	private String charsetName;
	private DownloadEntry progressListener;

	public FilePart(String partName, File file,DownloadEntry progressListener)
			throws FileNotFoundException {
    	this(partName, file,progressListener,1024);
	}
	public FilePart(String partName, File file,DownloadEntry progressListener,int bufferSize)
			throws FileNotFoundException {
		this(partName,file.getName(), file,progressListener,bufferSize);
	}
	public FilePart(String partName, String fileName ,File file,DownloadEntry progressListener, int bufferSize) throws FileNotFoundException {
		this(partName,fileName,file,null,progressListener,bufferSize);
	}
	public FilePart(String partName, String fileName ,File file,DownloadEntry progressListener) throws FileNotFoundException {
		this(partName,fileName,file,null,progressListener, 1024);
	}
	public FilePart(String partName, String fileName ,File file, String charsetName,
                    DownloadEntry progressListener, int bufferSize) throws FileNotFoundException {
		super(partName, fileName, file);
		partSource = new FilePartSource(fileName, file);
		this.progressListener=progressListener;
		this.bufferSize=bufferSize;
		this.charsetName=charsetName;
	}
	public FilePart(String partName, String fileName ,File file, String charsetName,
			DownloadEntry progressListener) throws FileNotFoundException{
		super(partName, fileName, file);
		partSource = new FilePartSource(fileName, file);
		this.progressListener=progressListener;
		this.bufferSize=1024;
		this.charsetName=charsetName;
	}
	
	@Override
	protected void sendDispositionHeader(OutputStream out)
        throws IOException {
		// The header is written in full here rather than through super so the filename encoding
		// can follow charsetName.
		out.write(CONTENT_DISPOSITION_BYTES);
		out.write(QUOTE_BYTES);
        out.write(EncodingUtil.getAsciiBytes(getName()));
        out.write(QUOTE_BYTES);

        String filename = partSource.getFileName();
        if (filename != null) {
            out.write(EncodingUtil.getAsciiBytes(FILE_NAME));
            out.write(QUOTE_BYTES);
            if(charsetName==null){
              out.write(EncodingUtil.getAsciiBytes(filename));
            }else{
                out.write(EncodingUtil.getBytes(filename,charsetName));
            }
            out.write(QUOTE_BYTES);
        }
    }
	/**
	 * 写出文件内容
	 */
	@Override
	protected void sendData(OutputStream out) throws IOException {
		// An empty file sends nothing and leaves the listener untouched.
		if (lengthOfData() == 0) {
			return;
		}
		progressListener.setState(2);
		byte[] tmp = new byte[bufferSize];
		InputStream instream = partSource.createInputStream();
		try {
			int len;
			long totalTransfered=0;
			progressListener.setSpeedText(0+"B/秒");
			long start =System.currentTimeMillis();;
			long last =start;
			while ((len = instream.read(tmp)) >= 0) {
				//传输
				out.write(tmp, 0, len);
				totalTransfered+=len;
				// Chunks are written and counted on every pass, but listener updates happen only
				// once at least 1000 ms have passed since the last one.
				if(System.currentTimeMillis()-last<1000){
					continue;
				}
				last =System.currentTimeMillis();
				long useTime = last-start;
				progressListener.setSentBytes(totalTransfered);
				// The percentage uses the listener's total, e.g. 512 of 2048 bytes passes 51200
				// and 2048 to divideLong.
				progressListener.setProgressText(TextUtil.divideLong(totalTransfered*100, progressListener.getTotalBytes(), 2)+"%");
				// Long division runs before the float conversion: 5000 bytes in 2000 ms gives 2500
				// bytes per second.
				if(useTime!=0){
					//每秒字节数
					float speed = totalTransfered*1000 / (useTime);
					progressListener.setSpeedText(TextUtil.formatSize(speed)+"/秒");
				}
				// The status is checked only on reporting passes, so a stop request is noticed
				// within about a second of transfer.
				if(progressListener.getStatus()==3){
					//停止传输
					break;
				}
			}
		} catch (Exception e) {
			//传输异常时结束，并交给调用者
			throw e;
		} finally {
			instream.close();
		}
	}
}
