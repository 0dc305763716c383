/*
 * Describes a four-column task table for ExpandableTable: its headers, widths and alignment, and
 * the cell text taken from a DownloadTask.
 */
package app.download.ui;

import app.download.DownloadTask;
import download.transfer.TransferState;
import app.kit.TextUtil;
import app.widgets.ExpandableTable;

public class FileTableModel extends ExpandableTable {
	private static final String[] columnNames = new String[] { "文件名", "文件大小",
			"网盘", "状态" };
	/**
	 * Widths pair with columnNames by index; column 1 is right-aligned and columns 2 and 3 are
	 * centred.
	 */
	private static final int[] columnWidths = new int[] { 250, 75, 55, 50 };
	@Override
	public int[] getCenteredColumns() {
		return new int[] { 2, 3};
	}
	@Override
	public int[] getRightAlignedColumns() {
		return new int[] { 1};
	}
	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}
	@Override
	public String[] getColumnNames() {
		return columnNames;
	}
	
	@Override
	public Object getCellValue(Object obj, int column) {
		DownloadTask task = (DownloadTask) obj;
		switch (column) {
			case 0:
				return task.getUrl();
			case 1:
				return TextUtil.formatSize(task.getTotalSize());
			case 2:
				return task.getSavePath();
			default:
				// Column 3 and any other index fall through to here and show the state's name.
				return TransferState.stateName(task.getState());
		}
	}
}
