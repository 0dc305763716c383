/*
 * Paints a cell in table-header style, centered and using the header font and border. It switches
 * to the selection colors when the stored table has the row selected. Like RowNumberRenderer, it
 * sets the model's row count first, but it shows the cell's own value.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class SelectedCellRenderer extends JLabel implements TableCellRenderer{

    JTable table;

    public SelectedCellRenderer(JTable table){
        this.table = table;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
        ((DefaultTableModel)table.getModel()).setRowCount(this.table.getRowCount());

        JTableHeader header = this.table.getTableHeader();

        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(CENTER);
        // The header background is the default, and a selected row overrides it below.
        this.setBackground(header.getBackground());

        Font font = header.getFont();

        if(isRowSelected(row)){
            this.setForeground(table.getSelectionForeground());
            this.setBackground(table.getSelectionBackground());
            this.setFont(font);
            // The cell value is cast to String, so any other type throws ClassCastException, while
            // null shows an empty label.
            this.setText(((String)table.getValueAt(row, column)));
        }else{
            this.setForeground(header.getForeground());
            this.setFont(font);
            this.setText(((String)table.getValueAt(row, column)));
        }

        return this;
    }


    private boolean isRowSelected(int row){
        int[] selectedRows = table.getSelectedRows();

        for(int x=0; x<selectedRows.length; x++){
            if(selectedRows[x]==row){
                return true;
            }
        }

        return false;
    }
}
