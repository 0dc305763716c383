/*
 * Sends an in-memory byte array as a multipart part and reports its progress to a DownloadEntry.
 * Headers and length work as in ByteArrayPart, with an ASCII filename appended when present, while
 * sendData copies the data in chunks of bufferSize bytes (1024 by default) and updates sent bytes,
 * percentage and speed text at most about once per second.
 */
package app.download.part;

import app.download.DownloadEntry;
import app.kit.TextUtil;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.apache.commons.httpclient.methods.multipart.PartBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 带有显示进度块的数据段
 *
 */
public class ProgressByteArrayPart extends PartBase{
    /** 默认内容类型 */
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    /** 默认字符集 */
    public static final String CHARSET = "gb2312";

    /** 默认传输编码 */
    public static final String TRANSFER_ENCODING = "binary";

    /** 内容处理 */
    ByteArrayPartSource source ;
    /** 缓冲区大小*/
    private int bufferSize;
    /** 进度显示对象  */
    private DownloadEntry progressListener;

    public ProgressByteArrayPart(byte[] data, String partName,String fileName, DownloadEntry progressListener) {
    	this(data, partName, fileName,progressListener, 1024);
    }

    public ProgressByteArrayPart(byte[] data, String partName,String fileName, DownloadEntry progressListener, int bufferSize) {
        super(partName, DEFAULT_CONTENT_TYPE, CHARSET, TRANSFER_ENCODING);
        this.source = new ByteArrayPartSource(data, fileName);
        this.progressListener=progressListener;
        this.bufferSize=bufferSize;
    }

    /**
     *  发送到输出流中。
     */
    @Override
    protected void sendData(OutputStream out) throws IOException {
        // Zero-length data returns before the listener's state is changed.
        if (lengthOfData() == 0) {
            return;
        }
        progressListener.setState(2);
        byte[] tmp = new byte[bufferSize];
        InputStream instream = source.createInputStream();
        try {
            int len;
            long totalTransfered=0;
            progressListener.setSpeedText(0+"B/秒");
            long start =System.currentTimeMillis();;
            long last =start;
            // The loop ends when the array is exhausted or when the listener's status reads 3 on a
            // reporting pass.
            while ((len = instream.read(tmp)) >= 0) {
            	//传输
                out.write(tmp, 0, len);
            	totalTransfered+=len;
            	// Skipping the report keeps listener updates to roughly one per second however
            	// small bufferSize is.
            	if(System.currentTimeMillis()-last<1000){
            		continue;
            	}
            	last =System.currentTimeMillis();
            	long useTime = last-start;
            	progressListener.setSentBytes(totalTransfered);
            	// The percentage is taken against the listener's total rather than this part's
            	// length, e.g. 300 sent of a 1200-byte total passes 30000 and 1200.
            	progressListener.setProgressText(TextUtil.divideLong(totalTransfered*100, progressListener.getTotalBytes(), 2)+"%");
            	// e.g. 3000 bytes after 1500 ms gives 2000 bytes per second, which
            	// TextUtil.formatSize turns into display text.
            	if(useTime!=0){
            		//每秒字节数
            		float speed = totalTransfered*1000 / (useTime);
            		progressListener.setSpeedText(TextUtil.formatSize(speed)+"/秒");
            	}
            	if(progressListener.getStatus()==3){
            		//停止传输
            		break;
            	}
            }
        } finally {
        	// Closing in finally still happens when a write to out throws.
        	instream.close();
        }
    }

    protected static final String FILENAME_PARAM = "; filename=";

    private static final byte[] FILENAME_PARAM_BYTES = EncodingUtil.getAsciiBytes(FILENAME_PARAM);

    @Override
    protected void sendDispositionHeader(OutputStream out) throws IOException {
        super.sendDispositionHeader(out);
        String filename = source.getFileName();
        // Without a filename only the base disposition header is written.
        if (filename != null) {
            out.write(FILENAME_PARAM_BYTES);
            out.write(QUOTE_BYTES);
            out.write(EncodingUtil.getAsciiBytes(filename));
            out.write(QUOTE_BYTES);
        }
    }

    /**
     * Return the full length of all the data.
     * 
     * @return The length.
     * 
     */
    @Override
    protected long lengthOfData() throws IOException {
        return source.getLength();
    }
    
}
