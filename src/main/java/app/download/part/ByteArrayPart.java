/*
 * Sends an in-memory byte array as one part of an HttpClient multipart request, with a fixed
 * octet-stream content type, gb2312 charset and binary transfer encoding. The body and its length
 * come from a ByteArrayPartSource, and the disposition header gains a quoted filename when one is
 * set.
 */
package app.download.part;

import org.apache.commons.httpclient.util.EncodingUtil;
import org.apache.commons.httpclient.methods.multipart.PartBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayPart extends PartBase{
    /** 默认内容类型 */
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    /** 默认字符集 */
    public static final String CHARSET = "gb2312";

    /** 默认传输编码 */
    public static final String TRANSFER_ENCODING = "binary";

    /** 内容处理 */
    ByteArrayPartSource source ;

    public ByteArrayPart(byte[] data, String partName,String fileName) {
        super(partName, DEFAULT_CONTENT_TYPE, CHARSET, TRANSFER_ENCODING);
        this.source = new ByteArrayPartSource(data, fileName);
    }

    /**
     *  发送到输出流中。
     */
    @Override
    protected void sendData(OutputStream out) throws IOException {
        // Each call opens a fresh stream over the same array, so repeated sends start from the
        // first byte.
        InputStream instream = source.createInputStream();
        try {
            int len;
            byte[] buffer = new byte[4];
            // read returns -1 only once the array is exhausted, and the finally block closes the
            // stream even if a write fails.
            while ((len = instream.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            instream.close();
        }
    }

    protected static final String FILENAME_PARAM = "; filename=";

    private static final byte[] FILENAME_PARAM_BYTES = EncodingUtil.getAsciiBytes(FILENAME_PARAM);

    @Override
    protected void sendDispositionHeader(OutputStream out) throws IOException {
        super.sendDispositionHeader(out);
        String filename = source.getFileName();
        // A null filename leaves the header with just the part name; otherwise ; filename="name"
        // is appended as ASCII bytes.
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
        // Returns the array length without reading the stream.
        return source.getLength();
    }
}
