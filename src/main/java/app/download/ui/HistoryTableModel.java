/*
 * Supplies the recycle-bin column layout and cell text for DownloadEntry rows, reusing the name
 * and width arrays inherited from FileTable.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.kit.TextUtil;

public class HistoryTableModel extends FileTable {
	public HistoryTableModel(TaskToolBar tb) {
		super(tb);
	}
	@Override
	public String[] getColumnNames() {
		return this.recycleBinColumnNames;
	}
	@Override
	public int[] getColumnWidths() {
		return recycleBinColumnWidths;
	}
	
	@Override
	public int[] getCenteredColumns() {
		return null;
	}
	@Override
	public int[] getRightAlignedColumns() {
		return new int[] {2};		
	}
	@Override
	public Object getCellValue(Object obj, int column) {
		DownloadEntry entry = (DownloadEntry) obj;
		switch(column) {
			case 1:
				return entry.getFileName();
			case 2:
				return TextUtil.formatSize(entry.getTotalBytes());
			case 3:
				return entry.getSavePath();
		}
		// Column 0 and any index above 3 give no value, which leaves the cell empty.
		return null;
	}}
