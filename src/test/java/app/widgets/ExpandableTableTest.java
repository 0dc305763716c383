/*
 * Drives a TaskTable whose rows are DownloadTasks to check expand and collapse. Expanding a parent
 * inserts its children right below it and renumbers the index each shown task keeps; collapsing
 * takes them out again and restores the numbering. Other checks cover how indexOfRow maps a shown
 * row to its top-level position, that a mouse press in the second column of a lower row expands
 * it, and the renderer's foreground for a plain row.
 */
package app.widgets;

import static org.junit.Assert.*;

import app.download.DownloadTask;
import app.download.ui.TaskTable;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class ExpandableTableTest {
    private final TaskTable table = new TaskTable();
    /**
     * In setUp, parent gets both children; other has none and is the second top-level row.
     */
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
        // Each task's own index follows its shown row: other moves from 1 to 3 when two children
        // are inserted ahead of it, and back to 1 after the collapse.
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

    @Test
    public void iconClickOnALowerRowExpandsItAndPlainRowsUseTheTableForeground() {
        // Parent is placed second so the press has to hit row 1 rather than the first row.
        table.setRows(new ArrayList<Object>(Arrays.asList(other, parent)));
        table.refresh();
        table.setRowSelectionInterval(1, 1);
        // x is 2 pixels past the first column's width, inside the second column, and the y below
        // is 5 pixels into row 1.
        int x = table.getColumnModel().getColumn(0).getWidth() + 2;
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                x, table.getRowHeight() + 5, 1, false, MouseEvent.BUTTON1));
        assertTrue(parent.isExpanded());
        assertEquals(Arrays.asList(other, parent, child1, child2), table.getRows());

        // Even with a red selection foreground, the column 1 renderer for unselected row 0, the
        // childless task, is expected to use the table's own foreground.
        table.setSelectionForeground(Color.RED);
        Component cell = table.getColumnModel().getColumn(1).getCellRenderer()
                .getTableCellRendererComponent(table, null, false, false, 0, 1);
        assertEquals(table.getForeground(), cell.getForeground());
    }
}
