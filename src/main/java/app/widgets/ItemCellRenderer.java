/*
 * Paints a cell of an ExpandableTable as an indented tree entry. Each row is looked up as an Item
 * through the source table, and the item's kind decides its indent or its expand or collapse icon.
 * One label instance is reused for every cell, so each call sets the icon, text, colors and font
 * again.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

import app.tree.Item;
import ui.table.icon.MinusIcon;
import ui.table.icon.PlusIcon;

public class ItemCellRenderer extends JLabel implements TableCellRenderer{
	
	ExpandableTable source;
	static DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
	static Icon collapseIcon = new MinusIcon();
	static Icon expandIcon = new PlusIcon();

	public ItemCellRenderer(ExpandableTable source) {
		this.source = source;
	}
	public static int getToggleIconWidth(){
		return collapseIcon.getIconWidth();
	}

	/**
	 * The table's model must be a DefaultTableModel, because its row count is first set to the
	 * source table's row count.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		((DefaultTableModel) table.getModel()).setRowCount(source.getRowCount());

		setOpaque(true);
		setHorizontalAlignment(SwingConstants.LEFT);
		this.setBackground(table.getBackground());
		Font font = table.getFont();
		
		String text = "";
		Item item = source.getItemAt(row);

		if(item == null){
			return this;
		}
		// Sub items get the deepest indent, expandable items an expand/collapse icon
		if (item.isChild()) {
			// Children get ten leading spaces and childless top-level items get six. Items with
			// children get no indent, with a minus icon when expanded and a plus icon when
			// collapsed.
			text = "          "+item.getName();
			this.setIcon(null);
		}else if (item.hasChildren()) {
	        text = item.getName();
	        if (item.isExpanded())
	            this.setIcon(collapseIcon);
	        else
	            this.setIcon(expandIcon);
	    }else {
			this.setIcon(null);
            text = "      "+item.getName();
		}
		if (isSelected) {
			this.setForeground(table.getSelectionForeground());
			this.setBackground(table.getSelectionBackground());
			this.setFont(font);
			this.setText(text);
		} else {
			this.setForeground(table.getForeground());
			this.setFont(font);
			this.setText(text);
		}
		return this;
	}
}
