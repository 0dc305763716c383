/*
 * Paints table cells with alternating backgrounds by view row: even rows white, odd rows light
 * grey.
 */
package ui.table.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StripedCellRenderer extends DefaultTableCellRenderer {

	public final static Color EVEN_COLOR = Color.white;
    public final static Color ODD_COLOR = new Color(240, 240, 240);
    
    public StripedCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj,
            boolean isSelected, boolean hasFocus, int row, int col) {

        // The colour is set before calling the superclass, which uses it as the unselected
        // background; selected cells still take the table's selection colours.
        if (row % 2 == 0) {
            setBackground(EVEN_COLOR);
        } else {
            setBackground(ODD_COLOR);
        }

        return super.getTableCellRendererComponent(table, obj, isSelected,
                hasFocus, row, col);
    }
}
