/*
 * Fits the task list to one of three column layouts chosen by getViewType, and can remove the site
 * column at index 4. Names, widths, cell values and alignment indices each branch on
 * showsSiteColumn, so all four must shift together when a column is added or moved. Column 1 is
 * drawn by TaskStatusRenderer from the row's entry.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.kit.TextUtil;

public abstract class TaskTableModel extends FileTable {
	public TaskTableModel(TaskToolBar tb) {
		super(tb);
		// Column 1 ignores getCellValue and shows a status icon looked up through this table.
		this.getColumnModel().getColumn(1).setCellRenderer(new TaskStatusRenderer(this));
	}
	public abstract boolean showsSiteColumn();
	public abstract int getViewType();
	@Override
	public String[] getColumnNames() {
		String[] columns = null;
		// View type 1 selects the transfer arrays, 2 selects the upload arrays, and any other
		// value selects the download arrays.
		switch (this.getViewType()) {
			case 1:
				columns = transferColumnNames;
				break;
			case 2:
				columns = uploadColumnNames;
				break;
			default:
				columns = downloadColumnNames;
				break;
		}
		String[] updownColumns = null;
		if (showsSiteColumn()) {
			updownColumns = columns;
		} else {
			// Copies indices 0 to 3, skips 4, then copies the rest. A 13-name array becomes 12
			// names, with old index 5 landing at 4 and old index 12 at 11.
			updownColumns = new String[columns.length - 1];
			int j = 0;
			// 跳过索引为4的列
			for (int i = 0; i < 4; i++) {
				updownColumns[j++] = columns[i];
			}
			for (int i = 5; i < columns.length; i++) {
				updownColumns[j++] = columns[i];
			}
		}
		return updownColumns;
	}
	
	@Override
	public Object getCellValue(Object obj, int column) {
		DownloadEntry entry = (DownloadEntry) obj;
		// Without the site column, every index from 4 up refers to the next field, so downloaded
		// bytes move from 5 to 4. Column 1 and unknown indices fall back to the save path.
		if( showsSiteColumn()) {
			switch(column) {
				case 0:
					return entry.getSavePath();
				case 2:
					return entry.getFileName();
				case 3:
					return TextUtil.formatSize(entry.getTotalBytes());
				case 4:
					return entry.getSiteName();
				case 5:
					return TextUtil.formatSize(entry.getDownloadedBytes());
				case 6:
					return entry.getPath();
				case 7:
					return entry.getAddedTime();
				case 8:
					return TextUtil.formatDurationClock(entry.getLastModified());
				case 9:
					return TextUtil.formatDurationClock(entry.getRemainingSeconds());
				case 10:
					return entry.getPercent();
				case 11:
					return entry.getSentBytes();
				case 12:
					return entry.getUrl();
			}
			return entry.getSavePath();
		} else {
			switch(column) {
				case 0:
					return entry.getSavePath();
				case 2:
					return entry.getFileName();
				case 3:
					return TextUtil.formatSize(entry.getTotalBytes());
				case 4:
					return TextUtil.formatSize(entry.getDownloadedBytes());
				case 5:
					return entry.getPath();
				case 6:
					return entry.getAddedTime();
				case 7:
					return TextUtil.formatDurationClock(entry.getLastModified());
				case 8:
					return TextUtil.formatDurationClock(entry.getRemainingSeconds());
				case 9:
					return entry.getPercent();
				case 10:
					return entry.getSentBytes();
				case 11:
					return entry.getUrl();
			}
			return entry.getSavePath();
		}
	}
	@Override
	public int[] getColumnWidths() {
		int[] selectColumnWidths = null;
		switch (this.getViewType()) {
			case 1:
				selectColumnWidths = transferColumnWidths;
				break;
			case 2:
				selectColumnWidths = uploadColumnWidths;
				break;
			default:
				selectColumnWidths = downloadColumnWidths;
				break;
		}
		int[] columnWidths = null;
		if (showsSiteColumn()) {
			columnWidths = selectColumnWidths;
		} else {
			columnWidths = new int[selectColumnWidths.length - 1];
			int j = 0;
			for (int i = 0; i < 4; i++) {
				columnWidths[j++] = selectColumnWidths[i];
			}
			for (int i = 5; i < selectColumnWidths.length; i++) {
				columnWidths[j++] = selectColumnWidths[i];
			}
		}
		return columnWidths;
	}
	
	@Override
	public int[] getCenteredColumns() {
		// These lists follow the same shift: right-aligned 5 and 7 become 4 and 6 once the site
		// column is gone.
		return showsSiteColumn()?new int[] { 4, 6, 8, 9, 10, 12 }:new int[] {5, 7, 8, 9, 11 };		
	}
	@Override
	public int[] getRightAlignedColumns() {
		return showsSiteColumn()?new int[] { 3, 5, 7}:new int[] {3, 4, 6};		
	}
}
