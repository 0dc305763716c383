package app.widgets;

import static org.junit.Assert.*;

import app.download.DownloadTask;
import app.download.ui.TaskTable;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class ExpandableTableTest {
    private final TaskTable table = new TaskTable();
    private final DownloadTask parent = new DownloadTask(), child1 = new DownloadTask(),
            child2 = new DownloadTask(), other = new DownloadTask();

    @Before
    public void setUp() {
        parent.addChild(child1);
        parent.addChild(child2);
        table.setRows(new ArrayList<Object>(Arrays.asList(parent, other)));
        table.refresh();
    }

    @Test
    public void expandInsertsChildrenAndCollapseRemovesThem() {
        table.expand(0);
        assertEquals(Arrays.asList(parent, child1, child2, other), table.getRows());
        assertTrue(parent.isExpanded());
        assertEquals(1, child1.getIndex());
        assertEquals(2, child2.getIndex());
        assertEquals(3, other.getIndex());

        table.collapse(0);
        assertEquals(Arrays.asList(parent, other), table.getRows());
        assertFalse(parent.isExpanded());
        assertEquals(1, other.getIndex());
    }

    @Test
    public void indexOfRowCountsTopLevelRowsOnly() {
        table.expand(0);
        assertEquals(0, table.indexOfRow(child2)); // a child answers with its parent
        assertEquals(1, table.indexOfRow(other)); // shown at row 3, second top-level row
    }
}
