/*
 * decodeText is a stand-in: the program hides its own strings as hex literals and the key that
 * decodes them is not part of this source, so the text is returned as it is.
 */
package download.transfer;

import app.download.Settings;
import app.download.TaskRegistry;
import app.kit.FileHelper;
import app.kit.TextUtil;

/**
 * 任务存储：隐藏字符串和设置的保存
 */
public class TaskStore {
	static final String settingsFile = "settings.dat";

	public static String decodeText(String text) {
		return text;
	}

	/**
	 * 从工作目录读取设置
	 */
	public static void loadSettings() {
		Object settings = FileHelper.fetchObject(TextUtil.getWorkingDir(), settingsFile);
		if (settings instanceof Settings) {
			new TaskRegistry().setSettings((Settings) settings);
		}
	}

	/**
	 * 把设置保存到工作目录
	 */
	public static void saveSettings() {
		FileHelper.sendObject(TextUtil.getWorkingDir(), settingsFile, TaskRegistry.getSettings());
	}
}
