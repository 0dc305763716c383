/*
 * Column names and widths for each task table; each width array matches its name array position by
 * position.
 */
package download.transfer;

/**
 * 各任务表格的列名和列宽，第0列是行号
 */
public interface TaskColumns {
	// 已下载
	public static final String[] allColumnNames = new String[] { "序号", "文件名", "文件大小", "网站", "添加时间", "用时", "下载链接" };
	public static final int[] allColumnWidths = new int[] { 35, 250, 75, 60, 130, 65, 300 };

	// 回收站
	public static final String[] recycleBinColumnNames = new String[] { "序号", "文件名", "文件大小", "存放路径" };
	public static final int[] recycleBinColumnWidths = new int[] { 35, 250, 75, 300 };

	// 正在下载
	public static final String[] downloadColumnNames = new String[] { "序号", "状态", "文件名", "文件大小", "网站", "已下载",
			"目录", "添加时间", "用时", "剩余时间", "百分比", "剩余秒数", "下载链接" };
	/**
	 * Thirteen widths, one per download column; if the column list changes, this list must change
	 * with it.
	 */
	public static final int[] downloadColumnWidths = new int[] { 35, 35, 250, 75, 60, 75, 100, 130, 65, 65, 50, 60, 300 };
	/**
	 * The upload and transfer tables share these exact arrays, so editing an element here changes
	 * all three tables.
	 */
	public static final String[] uploadColumnNames = downloadColumnNames;
	public static final int[] uploadColumnWidths = downloadColumnWidths;
	public static final String[] transferColumnNames = downloadColumnNames;
	public static final int[] transferColumnWidths = downloadColumnWidths;
}
