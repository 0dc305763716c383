package app.kit;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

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
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(bos);
			encoder.encode(bufImage);
			bos.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
