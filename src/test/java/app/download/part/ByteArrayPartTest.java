/*
 * Tests ByteArrayPart through Commons HttpClient's multipart writer, with a send helper that the
 * other part tests share.
 */
package app.download.part;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.junit.Test;

public class ByteArrayPartTest {
    static final byte[] BOUNDARY = "XyZboundary".getBytes(StandardCharsets.US_ASCII);

    /** Sends the part and checks its announced length against the bytes written. */
    static String send(Part part, long unwrittenBytes) throws Exception {
        Part[] parts = {part};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // sendParts writes each part followed by the closing boundary line, which the
        // --XyZboundary-- check below expects.
        Part.sendParts(out, parts, BOUNDARY);
        // unwrittenBytes allows for bytes a part announces but does not write; every caller passes
        // 0, so the announced length must equal the output exactly.
        assertEquals(Part.getLengthOfParts(parts, BOUNDARY) - unwrittenBytes, out.size());
        // Decoded as UTF-8 so that non-ASCII file names can be matched as text.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void sendsHeaderWithFileNameAndAllData() throws Exception {
        String body = send(new ByteArrayPart("0123456789".getBytes(StandardCharsets.US_ASCII), "upload", "a.flv"), 0);
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"upload\"; filename=\"a.flv\"\r\n"));
        assertTrue(body, body.contains("\r\n\r\n0123456789\r\n--XyZboundary--\r\n"));
    }
}
