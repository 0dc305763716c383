/*
 * Tests FilePart. A file is sent with its name in the given charset, or as ASCII when no charset
 * is given, and its bytes follow the header. The entry ends in state 2, and a write failure
 * reaches the caller as an IOException.
 */
package app.download.part;

import static org.junit.Assert.*;

import app.download.DownloadEntry;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sendsFileWithNameInGivenCharset() throws Exception {
        File file = tmp.newFile("data.bin");
        Files.write(file.toPath(), "file body 123".getBytes(StandardCharsets.US_ASCII));
        DownloadEntry entry = new DownloadEntry();
        // The multi-byte name comes back intact only if the header was written in UTF-8, because
        // send decodes the output as UTF-8.
        String body = ByteArrayPartTest.send(new FilePart("upload", "视频.flv", file, "UTF-8", entry, 4), 0);
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"upload\"; filename=\"视频.flv\"\r\n"));
        assertTrue(body, body.contains("\r\n\r\nfile body 123\r\n"));
        // State 2 is the one TransferState names as downloading.
        assertEquals(2, entry.getState());
    }

    @Test
    public void withoutCharsetNameIsAscii() throws Exception {
        File file = tmp.newFile("plain.flv");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // This shorter constructor takes the file name from the file itself.
        String body = ByteArrayPartTest.send(new FilePart("f", file, new DownloadEntry()), 0);
        assertTrue(body, body.contains("name=\"f\"; filename=\"plain.flv\""));
    }

    @Test(expected = IOException.class)
    public void writeFailureReachesTheCaller() throws Exception {
        File file = tmp.newFile("broken.flv");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        new FilePart("f", file, new DownloadEntry()).sendData(new OutputStream() {
            // Every byte written throws, so the first write fails.
            @Override public void write(int b) throws IOException { throw new IOException("connection reset"); }
        });
    }
}
