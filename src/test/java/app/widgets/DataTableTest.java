/*
 * Checks DataTable's row handling through a small subclass whose cells echo their row object. Each
 * test starts from the four string rows a, b, c, d loaded in setUp. The tests cover selection
 * order, null results for missing or out-of-range rows, and removal by index or by selection.
 */
package app.widgets;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.ListSelectionModel;
import org.junit.Before;
import org.junit.Test;

public class DataTableTest {

    static class NameTable extends DataTable {
        public String[] getColumnNames() { return new String[] {"#", "name"}; }
        public int[] getColumnWidths() { return new int[] {20, 100}; }
        public int[] getCenteredColumns() { return null; }
        public int[] getRightAlignedColumns() { return null; }
        /**
         * Every column returns the row object itself, so each string row shows unchanged in both
         * columns.
         */
        public Object getCellValue(Object row, int column) { return row; }
    }

    private final NameTable table = new NameTable();

    @Before
    public void setUp() {
        table.setRows(new ArrayList<Object>(Arrays.asList("a", "b", "c", "d")));
        table.refresh();
    }

    @Test
    public void selectedRowsComeInReverseOrder() {
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setRowSelectionInterval(0, 2);
        // Selecting rows 0 to 2 is expected to give the indices in descending order, 2, 1, 0, and
        // the values in the matching order.
        assertArrayEquals(new int[] {2, 1, 0}, table.getSelectedRows());
        assertArrayEquals(new Object[] {"c", "b", "a"}, table.getSelectedRowValues());
    }

    @Test
    public void noSelectionOrOutOfRangeGivesNull() {
        assertNull(table.getSelectedValue());
        // With nothing selected, both selection-based calls are expected to answer null.
        assertNull(table.removeSelectedRow());
        // Indices -1 and 4 lie just outside 0..3; lookups and removals there give null, and the
        // size check shows nothing was removed.
        assertNull(table.getRowAt(-1));
        assertNull(table.getRowAt(4));
        assertNull(table.removeRow(-1));
        assertNull(table.removeRow(4));
        assertEquals(4, table.getRows().size());
    }

    @Test
    public void removeByIndexAndSelection() {
        assertEquals("b", table.removeRow(1));
        // After "b" is removed the rows are a, c, d, so row 2 now holds "d".
        table.setRowSelectionInterval(2, 2);
        assertEquals("d", table.getSelectedValue());
        assertEquals("d", table.removeSelectedRow());
        assertEquals(Arrays.asList("a", "c"), table.getRows());
    }
}
