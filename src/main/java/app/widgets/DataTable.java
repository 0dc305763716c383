/*
 * An abstract read-only table whose rows are the objects in a List and whose cells come from the
 * subclass through getCellValue. The inner DataTableModel reads the row count and values directly
 * from that list, so the table shows a change only after a model event. addRow, removeRow,
 * refresh, updateRow and updateCell fire one; setRows, removeRowAt and removeSelectedRow do not.
 * Column widths and per-column renderers come from the subclass's abstract methods. Every update
 * method except addRow does nothing while updatesEnabled is false.
 */
package app.widgets;

import app.kit.UiHelper;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import app.net.Connection;

public abstract class DataTable extends JTable implements Connection{

    protected List rows = new ArrayList();

    /**
     * Built while DataTable itself is being constructed, before any subclass field is set, so
     * getColumnNames must not depend on subclass fields.
     */
    DataTableModel model = new DataTableModel();
    private boolean updatesEnabled=true;

    public abstract String[] getColumnNames();
    public abstract int[] getColumnWidths();
    public abstract int[] getCenteredColumns();
    public abstract int[] getRightAlignedColumns();
    public abstract Object getCellValue(Object rowObject, int columnIndex);

    public DataTable(){
        // Column 0 gets the row number renderer by default; pass a negative index to skip it.
        this(0);
    }

    public DataTable(int rowNumberColumn)
    {
        setModel(model);

        setShowGrid(true);
        setGridColor(Color.gray);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowHeight(20);

        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(true);

        getColumnModel().setColumnSelectionAllowed(false);

        // Marks the columns that get a specific renderer so the rest can get the plain one. Every
        // index in the subclass arrays must be below the column count, which is the number of
        // column names.
        int[] assigned = new int[getColumnCount()];
        for(int x=0; x<getColumnCount(); x++)
        {
            assigned[x] = 0;
        }

        if(rowNumberColumn>=0){
            assigned[rowNumberColumn] = 1;
            getColumnModel().getColumn(rowNumberColumn).setCellRenderer(new RowNumberRenderer(this));
        }

        applyColumnWidths();
        
        // The centered and right-aligned renderers are set after the row number renderer, so a
        // column listed twice keeps the last one: with row number column 0 and centered columns
        // {0, 2}, column 0 is centered.
        if(getCenteredColumns()!=null){
            for (int column : getCenteredColumns()) {
                assigned[column] = 1;
                getColumnModel().getColumn(column).setCellRenderer(UiHelper.centerRenderer);
            }
        }
        
        if(getRightAlignedColumns()!=null){
            for (int column : getRightAlignedColumns()) {
                assigned[column] = 1;
                getColumnModel().getColumn(column).setCellRenderer(UiHelper.rightRenderer);
            }
        }
        
        for(int x=0; x<getColumnCount(); x++){
            if(assigned[x] == 0){
                getColumnModel().getColumn(x).setCellRenderer(UiHelper.plainRenderer);
            }
        }

        getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent event)
                {
                    if(event.getValueIsAdjusting()){
                        return;
                    }

                    ListSelectionModel lsm = (ListSelectionModel)event.getSource();

                    if(!lsm.isSelectionEmpty()){
                        int selectedRow = lsm.getMinSelectionIndex();
                    }
                }
            });
    }

    public Object[] getSelectedRowValues()
    {
        // Uses the reversed order from getSelectedRows, so with rows 1, 3 and 4 selected the
        // values come back as rows 4, 3, 1.
        int[] selectedRows = getSelectedRows();
        ArrayList selectedRowValues = new ArrayList();
        for (int x = 0; x < selectedRows.length; x++)
        {
            selectedRowValues.add(rows.get(selectedRows[x]));
        }
        return selectedRowValues.toArray();
    }

    public Object getSelectedValue(){
        if(rows.size()>getSelectedRow() && getSelectedRow()>-1){
            return rows.get(getSelectedRow());
        }else{
            return null;
        }
    }

    public Object getRowAt(int x){
        if(x>-1 && rows.size()>0 && rows.size()>x){
            return rows.get(x);
        }else{
            return null;
        }
    }

    public Object removeRowAt(int x){
        if(x>-1 && rows.size()>0 && rows.size()>x){
            // Removes the row from the list without firing a model event, so call refresh
            // afterwards.
            return rows.remove(x);
        }else{
            return null;
        }
    }

    // Returns the selected rows in reverse order
    public int[] getSelectedRows()
    {
        // In descending order, rows can be removed by index one at a time without shifting the
        // indices still to be removed.
        int[] selectedRows = super.getSelectedRows();
        int[] reverseSelectedRows = new int[selectedRows.length];
        int x = 0;

        for (int a = (selectedRows.length - 1); a > -1; a--)
        {
            reverseSelectedRows[x++] = selectedRows[a];
        }

        return reverseSelectedRows;
    }

    public Object removeSelectedRow()
    {
        if (getSelectedRow() > -1)
        {
            return rows.remove(getSelectedRow());
        }
        else
        {
            return null;
        }
    }

    public synchronized void updateRow(int x){
        if(updatesEnabled){
            model.fireTableRowsUpdated(x,x);
            // Selects the previously selected row again if its index is still inside the list.
            int selectedRow = getSelectedRow();
            if(selectedRow>-1 && selectedRow<rows.size()){
                setRowSelectionInterval(selectedRow, selectedRow);
            }
        }
    }

    public synchronized void updateCell(int row, int column){
        if(updatesEnabled){
            model.fireTableCellUpdated(row, column);

            int selectedRow = getSelectedRow();
            if(selectedRow>-1 && selectedRow<rows.size()){
                setRowSelectionInterval(selectedRow, selectedRow);
            }
        }
    }

    public synchronized void addRow(Object o)
    {
         rows.add(o);
         // Fires even when updates are disabled.
         model.fireTableDataChanged();
    }

    public synchronized Object removeRow(int row)
    {
        // An index out of range returns null and changes nothing.
        if(row!=-1 && row<rows.size()){
            Object removed = rows.remove(row);
            model.fireTableDataChanged();


            int selectedRow = getSelectedRow();
            if(selectedRow>-1 && selectedRow<rows.size()){
                setRowSelectionInterval(selectedRow, selectedRow);
            }
            return removed;
        }else{
            return null;
        }
    }

    public void scrollToEnd(){
        scrollToEdge(true);
    }

    public void scrollToEdge(boolean end){

        if(end){
            // Assumes every row has the default height: 10 rows of height 20 put the last row's
            // rectangle at y = 180.
            scrollRectToVisible(new Rectangle( 0, (getRowCount()-1)*getRowHeight(), getWidth(),getRowHeight()) );
        }else{
            int h=0;
            for(int row=0;row<getRowCount();row++){
                h = h + getRowHeight(row);
            }
            scrollRectToVisible(new Rectangle( 0, h, getWidth(),getRowHeight(getRowCount()-1)) );
        }
    }

    public synchronized int indexOfRow(Object row){
        return -1;
    }

    public synchronized int toModelRow(int viewRow){
        return viewRow;
    }

    protected void applyColumnWidths()
    {
        // Widths are applied by position, so the widths array must not be longer than the column
        // count.
        for(int x=0; x<getColumnWidths().length ;x++){
            getColumnModel().getColumn(x).setPreferredWidth(getColumnWidths()[x]);
        }
    }

    public void setRows(List rowData)
    {
        // The given list is used as it is, not copied, and no event fires, so call refresh to show
        // it; null becomes an empty list.
        if(rowData == null){
            this.rows = new ArrayList();
        }else{
            this.rows = rowData;
        }
    }

    public List getRows()
    {
        return rows;
    }

    public synchronized void refresh(){
        if(updatesEnabled){
            // The selection is read before firing because a full data change makes JTable clear
            // it; it is restored only if that index still exists.
            int selectedRow = getSelectedRow();
            model.fireTableDataChanged();
            if(selectedRow>-1 && selectedRow<rows.size()){
                setRowSelectionInterval(selectedRow, selectedRow);
            }
        }
    }

    public void setUpdatesEnabled(boolean enabled){
        updatesEnabled=enabled;
    }

    public boolean isUpdatesEnabled(){
        return updatesEnabled;
    }

    class DataTableModel extends DefaultTableModel
    {
        /**
         * Column names are read once, so later changes to what getColumnNames returns do not reach
         * the model.
         */
        String[] columnNames=getColumnNames();

        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        public boolean isCellEditable(int rowIndex,int columnIndex)
        {
            return false;
        }

        public String getColumnName(int columnIndex)
        {
            return columnNames[columnIndex];
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // Any row index at or past the list size gives null.
            if(rows.size()==0 || rowIndex>=rows.size()){
                return null;
            }else{
                return getCellValue(rows.get(rowIndex), columnIndex);
            }
        }
    }
}
