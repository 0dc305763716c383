package app.download.part;

import app.download.DownloadEntry;
import app.kit.TextUtil;
import c.c.b.a.b.a.g;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 带有进度条的 文件分段
 */
public class FilePart extends c.c.b.a.b.a.b_2 {
	private c.c.b.a.b.a.e partSource ;
	private int bufferSize;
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
		partSource = new g(fileName, file);
		this.progressListener=progressListener;
		this.bufferSize=bufferSize;
		this.charsetName=charsetName;
	}
	public FilePart(String partName, String fileName ,File file, String charsetName,
			DownloadEntry progressListener) throws FileNotFoundException{
		super(partName, fileName, file);
		partSource = new g(fileName, file);
		this.progressListener=progressListener;
		this.bufferSize=1024;
		this.charsetName=charsetName;
	}
	
	@Override
	protected void for__2(OutputStream out)
        throws IOException {
		out.write(b);
		out.write(d);
        out.write(c.c.b.a.a.g.a(do_()));
        out.write(d);

        String filename = partSource.if_();
        if (filename != null) {
            out.write(r);
            out.write(d);
            if(charsetName==null){
              out.write(c.c.b.a.a.g.a(filename));
            }else{
                out.write(c.c.b.a.a.g.if__2(filename,charsetName));
            }
            out.write(d);
        }
    }
	/**
	 * 写出文件内容
	 */
	@Override
	protected void byte__2(OutputStream out) throws IOException {
		if (if__2() == 0) {
			return;
		}
		progressListener.setState(2);
		byte[] tmp = new byte[bufferSize];
		InputStream instream = partSource.a();
		try {
			int len;
			long totalTransfered=0;
			progressListener.setStatus(0+"B/秒");
			long start =System.currentTimeMillis();;
			long last =start;
			while ((len = instream.read(tmp)) >= 0) {
				//传输
				out.write(tmp, 0, len);
				totalTransfered+=len;
				if(System.currentTimeMillis()-last<1000){
					continue;
				}
				last =System.currentTimeMillis();
				long useTime = last-start;
				progressListener.setRemainingSeconds(totalTransfered);
				progressListener.setSpeedText(TextUtil.divideLong(totalTransfered*100, progressListener.getTotalBytes(), 2)+"%");
				if(useTime!=0){
					//每秒字节数
					float speed = totalTransfered*1000 / (useTime);
					progressListener.setStatus(TextUtil.formatSize(speed)+"/秒");
				}
				if(progressListener.getStatus()==3){
					//停止传输
					break;
				}
			}
		} catch (Exception e) {
			//传输异常时直接结束
		} finally {
			instream.close();
		}
	}
}
