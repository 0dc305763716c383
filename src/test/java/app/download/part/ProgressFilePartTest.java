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
    public void reportsProgressButWritesNoFileBody() throws Exception {
        byte[] data = "BODYBODYBO".getBytes("US-ASCII");
        // progress is reported only once a second has passed, so the last read is delayed
        PartSource source = new ByteArrayPartSource(data, "c.flv") {
            @Override public InputStream createInputStream() {
                return new ByteArrayInputStream(data) {
                    @Override public synchronized int read(byte[] b, int off, int len) {
                        if (pos > 0 && pos < count) {
                            try { Thread.sleep(1100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
                        }
                        return super.read(b, off, len);
                    }
                };
            }
        };
        DownloadTask parent = new DownloadTask(), child = new DownloadTask();
        parent.setTotalSize(20);
        parent.setIndex(4);
        parent.setExpanded(true);
        child.setTotalSize(10);
        child.setIndex(5);
        parent.addChild(child);
        List<Integer> updated = new ArrayList<Integer>();
        Connection connection = new Connection() {
            public void updateRow(int row) { updated.add(row); }
            public void refresh() {}
            public void addRow(Object row) {}
        };

        String body = ByteArrayPartTest.send(new ProgressFilePart("up", source, child, connection, 8), data.length);

        assertTrue(body, body.contains("name=\"up\"; filename=\"c.flv\""));
        assertFalse(body, body.contains("BODY"));
        assertEquals(2, child.getBufferSize()); // the task's state field
        assertEquals(10, child.getDownloadedSize());
        assertEquals("100.0%", child.getFileName());
        assertEquals(10, parent.getDownloadedSize());
        assertEquals("50.0%", parent.getFileName());
        assertEquals(Arrays.asList(5, 4), updated);
    }
}
