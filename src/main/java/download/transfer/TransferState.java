/*
 * Holds the directory tree's view keys and maps numeric task states to display names.
 */
package download.transfer;

/**
 * 目录树的视图键和任务状态名称
 */
public class TransferState {
	// 正在下载
	public static final String downloadingKey = "uding";
	// 已下载
	public static final String downloadedKey = "ded";
	// 已上传
	public static final String uploadedKey = "ued";
	// 回收站
	public static final String recycleBinKey = "red";

	public static String stateName(int state) {
		switch (state) {
			case 0:
				return "等待";
			case 2:
				return "下载中";
			case 3:
				return "已停止";
			case 4:
				return "已完成";
			case 5:
				return "失败";
			case 9:
				return "正在停止";
		}
		// States 1, 6, 7, 8 and any other unlisted value show as an empty name.
		return "";
	}
}
