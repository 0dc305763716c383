/*
 * Checks that ProgressByteArrayPart sends its bytes whole under the given field and file name and
 * leaves the entry in state 2, the state TransferState calls downloading.
 */
package app.download.part;

import static org.junit.Assert.*;

import app.download.DownloadEntry;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class ProgressByteArrayPartTest {

    @Test
    public void sendsAllDataAndMarksEntryTransferring() throws Exception {
        DownloadEntry entry = new DownloadEntry();
        byte[] data = "abcdefghij".getBytes(StandardCharsets.US_ASCII);
        String body = ByteArrayPartTest.send(new ProgressByteArrayPart(data, "upload", "b.flv", entry, 3), 0);
        assertTrue(body, body.contains("name=\"upload\"; filename=\"b.flv\""));
        assertTrue(body, body.contains("\r\n\r\nabcdefghij\r\n"));
        assertEquals(2, entry.getState());
    }
}
