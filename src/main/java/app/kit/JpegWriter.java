/*
 * Encodes a BufferedImage as JPEG through ImageIO into a file at the given path, returning false
 * instead of throwing when opening or writing fails.
 */
package app.kit;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

/**
 * 本类用于把BufferedImage写入硬盘上的JPEG文件
 */
public class JpegWriter {
	/**
	 * 把缓冲图像写入指定路径的JPEG文件，成功返回true
	 */
	public static boolean writeJpeg(BufferedImage bufImage, String writePath) {
		try {
			FileOutputStream output = new FileOutputStream(writePath);
			BufferedOutputStream bos = new BufferedOutputStream(output);
			ImageIO.write(bufImage, "jpg", bos);
			bos.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
