/*
 * Tests ProgressFilePart with a child task under an expanded parent, and the completeness rule of
 * DownloadTask. The first test sends a 12-byte source whose reads are slowed. It checks the sent
 * body, the sizes and percents of child and parent, and the order of row updates. The second test
 * checks that a task with no total size is not complete, while one with all its bytes downloaded
 * is.
 */
package app.download.part;

import static org.junit.Assert.*;

import app.download.DownloadTask;
import app.net.Connection;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.*;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.junit.Test;

public class ProgressFilePartTest {

    @Test
    public void writesFileBodyAndReportsProgressOnce() throws Exception {
        byte[] data = "BODYBODYBODY".getBytes("US-ASCII");
        // progress is reported only once a second has passed, so the later reads are delayed
        PartSource source = new ByteArrayPartSource(data, "c.flv") {
            @Override public InputStream createInputStream() {
                return new ByteArrayInputStream(data) {
                    @Override public synchronized int read(byte[] b, int off, int len) {
                        // The first read and the read at the end run at once; each read in between
                        // waits 1.1 seconds.
                        if (pos > 0 && pos < count) {
                            try { Thread.sleep(1100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
                        }
                        return super.read(b, off, len);
                    }
                };
            }
        };
        DownloadTask parent = new DownloadTask(), child = new DownloadTask();
        // The parent totals 24 bytes, twice the child's 12, so the child's full 12 bytes put the
        // parent at 50.0%.
        parent.setTotalSize(24);
        parent.setIndex(4);
        parent.setExpanded(true);
        child.setTotalSize(12);
        child.setIndex(5);
        parent.addChild(child);
        List<Integer> updated = new ArrayList<Integer>();
        Connection connection = new Connection() {
            public void updateRow(int row) { updated.add(row); }
            public void refresh() {}
            public void addRow(Object row) {}
        };

        String body = ByteArrayPartTest.send(new ProgressFilePart("up", source, child, connection, 4), 0);

        assertTrue(body, body.contains("name=\"up\"; filename=\"c.flv\""));
        assertTrue(body, body.contains("\r\n\r\nBODYBODYBODY\r\n"));
        assertEquals(2, child.getState());
        assertEquals(12, child.getDownloadedSize());
        assertEquals("100.0%", child.getProgressText());
        // two reports (8, then 12 bytes) add each byte to the parent once
        assertEquals(12, parent.getDownloadedSize());
        assertEquals("50.0%", parent.getProgressText());
        // Each report redraws child row 5 and then parent row 4, so two reports give 5, 4, 5, 4.
        assertEquals(Arrays.asList(5, 4, 5, 4), updated);
    }

    @Test
    public void unknownSizeIsNotComplete() {
        DownloadTask task = new DownloadTask();
        // Zero bytes of an unset total is not complete; 10 of 10 is.
        assertFalse(task.isComplete());
        task.setTotalSize(10);
        task.setDownloadedSize(10);
        assertTrue(task.isComplete());
    }
}
