/*
 * Static helpers that read the working and temp folders from system properties and format sizes,
 * ratios and durations for display.
 */
package app.kit;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 本类提供文本格式化和系统目录的功能性函数
 */
public class TextUtil {

	/**
	 * 程序的工作目录
	 */
	public static String getWorkingDir() {
		return System.getProperty("user.dir");
	}

	/**
	 * 系统临时目录
	 */
	public static String getSystemTempDir() {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * 把字节数格式化为B、KB、MB、GB
	 */
	public static String formatSize(long size) {
		return formatSize((float) size);
	}

	public static String formatSize(float size) {
		String[] units = { "B", "KB", "MB", "GB" };
		int unit = 0;
		// Divides by 1024 until the value is below 1024 or the unit is GB: 1536 gives 1.5KB, and 5
		// TB stays in GB as 5120GB.
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(size) + units[unit];
	}

	/**
	 * 相除并保留指定位小数，除数为0时返回0
	 */
	public static float divideLong(long dividend, long divisor, int scale) {
		if (divisor == 0) {
			return 0;
		}
		// Rounds half up at the given scale: 1, 3 and 2 give 0.33, which the float may not hold
		// exactly.
		return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 把秒数格式化为 HH:mm:ss
	 */
	public static String formatDurationClock(long seconds) {
		// Hours do not wrap at 24: 90061 seconds gives 25:01:01.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
