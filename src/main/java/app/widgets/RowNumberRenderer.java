/*
 * Paints a header-styled cell holding the 1-based row number, so row 0 shows "1". Highlighting
 * comes from the table passed to the constructor rather than the isSelected flag, so the number is
 * highlighted whenever its row is selected. Unselected rows alternate between the striped even and
 * odd colors.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import ui.table.renderer.StripedCellRenderer;

public class RowNumberRenderer extends JLabel implements TableCellRenderer{

    JTable table;

    public RowNumberRenderer(JTable table){
        this.table = table;
    }

    /**
     * The table's model must be a DefaultTableModel, because its row count is set to the stored
     * table's row count before painting.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
        ((DefaultTableModel)table.getModel()).setRowCount(this.table.getRowCount());

        JTableHeader header = this.table.getTableHeader();

        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(SwingConstants.CENTER);

        Font font = header.getFont();

        if(isRowSelected(row)){
            this.setForeground(table.getSelectionForeground());
            this.setBackground(table.getSelectionBackground());
            this.setFont(font);
            this.setText(String.valueOf(row+1));
        }else{
            this.setForeground(header.getForeground());
            this.setFont(font);
            this.setText(String.valueOf(row+1));    

	        // Even indices, which show odd numbers such as 1 and 3, use EVEN_COLOR.
	        if(row%2==0){
	            this.setBackground(StripedCellRenderer.EVEN_COLOR);
	        }else{
	            this.setBackground(StripedCellRenderer.ODD_COLOR);
	        }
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
