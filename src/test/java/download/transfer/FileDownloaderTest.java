/*
 * Feeds FileDownloader.downloadToFile in-memory streams. Each test checks the written file, the
 * byte count and percent stored on a DownloadEntry, and the row updates sent to a recording
 * Connection. The entry is named v.flv with index 7 in the instance initializer, and the
 * Connection appends each updateRow argument to updated.
 */
package download.transfer;

import static org.junit.Assert.*;

import app.download.DownloadEntry;
import app.net.Connection;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Integer> updated = new ArrayList<Integer>();
    /**
     * Only updateRow is recorded; refresh and addRow do nothing.
     */
    private final Connection connection = new Connection() {
        public void updateRow(int row) { updated.add(row); }
        public void refresh() {}
        public void addRow(Object row) {}
    };
    private final DownloadEntry entry = new DownloadEntry();

    {
        entry.setFileName("v.flv");
        // Index 7 is the row number each updateRow call is expected to carry.
        entry.setIndex(7);
    }

    @Test
    public void writesFileAndReportsProgress() throws Exception {
        byte[] data = new byte[2500];
        new Random(1).nextBytes(data);
        // 2500 of 5000 bytes arriving gives the expected 50 percent.
        entry.setTotalBytes(5000); // half of it arrives
        // Folder a/b does not exist yet; the call is expected to create it and write the file
        // there under the entry's file name.
        String path = new File(tmp.getRoot(), "a/b").getPath();
        assertTrue(FileDownloader.downloadToFile(new ByteArrayInputStream(data), entry, connection, path, 1024));
        assertArrayEquals(data, Files.readAllBytes(new File(path, "v.flv").toPath()));
        assertEquals(2500, entry.getDownloadedBytes());
        assertEquals(50, entry.getPercent());
        // With a 1024-byte buffer, 2500 bytes arrive in three reads, 1024 + 1024 + 452, and one
        // update for row 7 is expected per read.
        assertEquals(Arrays.asList(7, 7, 7), updated);
    }

    @Test
    public void unknownTotalLeavesPercentAlone() throws Exception {
        // No total is set on this fresh entry, so 10 bytes are counted in reads of 4 while the
        // percent stays 0.
        assertTrue(FileDownloader.downloadToFile(new ByteArrayInputStream(new byte[10]), entry, connection,
                tmp.getRoot().getPath(), 4));
        assertEquals(10, entry.getDownloadedBytes());
        assertEquals(0, entry.getPercent());
    }

    @Test
    public void stopsAsSoonAsEntryIsStopped() throws Exception {
        // The stream sets the stopped flag during its first read. That read's bytes are expected
        // to be neither written nor counted, no update is sent, and the call returns false.
        // File.length gives 0 whether the file is empty or absent.
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[3000]) {
            @Override public synchronized int read(byte[] b, int off, int len) {
                entry.setStopped(true);
                return super.read(b, off, len);
            }
        };
        assertFalse(FileDownloader.downloadToFile(in, entry, connection, tmp.getRoot().getPath(), 1024));
        assertEquals(0, new File(tmp.getRoot(), "v.flv").length());
        assertEquals(0, entry.getDownloadedBytes());
        assertTrue(updated.isEmpty());
    }
}
