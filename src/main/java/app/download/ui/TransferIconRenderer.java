/*
 * Draws a centred upload or download arrow for each row, chosen by the priority of the row's
 * Prioritized item in the DataTable.
 */
package app.download.ui;

import app.download.Prioritized;
import app.widgets.DataTable;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class TransferIconRenderer extends JLabel implements TableCellRenderer{
	DataTable dataTable;
	static Icon uploadIcon = new ImageIcon(TransferIconRenderer.class
			.getResource("/images/upload.png"));
	static Icon downIcon = new ImageIcon(TransferIconRenderer.class
			.getResource("/images/down.png"));
	public TransferIconRenderer(DataTable dataTable) {
		this.dataTable = dataTable;	
	}
	public Component getTableCellRendererComponent( JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column ) {
		// Keeps the JTable's model row count equal to the DataTable's on every paint.
		int count = dataTable.getRowCount();
		((DefaultTableModel) table.getModel()).setRowCount(count);
		setOpaque( true );
		setHorizontalAlignment( SwingConstants.CENTER );
		setBackground( table.getBackground() );
		// Priority 1 draws the upload icon; every other value, 0 and 2 included, draws the
		// download icon.
		Prioritized e = (Prioritized)dataTable.getRowAt(row);
		// 优先级为1表示上传
		if( e.getPriority()==1 ) {
			setIcon(uploadIcon);
		} else {
			setIcon(downIcon);
		}
		if ( isSelected ) {
			setForeground( table.getSelectionForeground() );
			setBackground( table.getSelectionBackground() );
		} else {
			// Unselected cells keep the table background, with no even/odd striping.
			setForeground( table.getForeground() );
		}
		return this;
	}}
