/*
 * Draws a centred icon for a task's status in a table cell, and stripes unselected rows. It looks
 * up the row's DownloadEntry in the DataTable rather than using the cell value.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.widgets.DataTable;
import ui.table.renderer.StripedCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class TaskStatusRenderer extends JLabel implements TableCellRenderer {
	DataTable dataTable;
	static Icon failIcon = new ImageIcon(TaskStatusRenderer.class
			.getResource("/images/fail.png"));
	static Icon downIcon = new ImageIcon(TaskStatusRenderer.class
			.getResource("/images/down.png"));
	static Icon uploadIcon = new ImageIcon(TaskStatusRenderer.class
			.getResource("/images/upload.png"));
	static Icon stopIcon = new ImageIcon(TaskStatusRenderer.class
			.getResource("/images/stop.png"));
	static Icon waitIcon = new ImageIcon(TaskStatusRenderer.class
			.getResource("/images/wait.png"));
	public TaskStatusRenderer(DataTable dataTable) {
		this.dataTable = dataTable;
	}
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Resizes the JTable's model to the DataTable's row count on every paint, so the two stay
		// in step.
		int count = dataTable.getRowCount();
		((DefaultTableModel) table.getModel()).setRowCount(count);
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.CENTER);
		setBackground(table.getBackground());
		// One label is reused for every cell, so the icon left from the previous cell must be
		// cleared first.
		setIcon(null);
		DownloadEntry entry = (DownloadEntry) dataTable.getRowAt(row);
		if (entry == null) {
			return this;
		}
		// 按任务状态显示图标
		switch (entry.getStatus()) {
			// Statuses other than 0, 2, 3 and 5 keep no icon; status 2 shows the upload icon when
			// priority is 1 and the download icon otherwise.
			case 5:
				setIcon(failIcon);
				break;
			case 2:
				if (entry.getPriority() == 1) {
					setIcon(uploadIcon);
				} else {
					setIcon(downIcon);
				}
				break;
			case 0:
				setIcon(waitIcon);
				break;
			case 3:
				setIcon(stopIcon);
				break;
				
		}
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			// Rows 0, 2 and 4 use EVEN_COLOR; rows 1, 3 and 5 use ODD_COLOR.
			if (row % 2 == 0) {
				setBackground(StripedCellRenderer.EVEN_COLOR);
			} else {
				setBackground(StripedCellRenderer.ODD_COLOR);
			}
		}
		return this;
	}
}
