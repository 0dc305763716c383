/*
 * Copies an input stream into a file named by the entry under the given folder. After each chunk
 * it updates the entry's byte count and percent and redraws the entry's table row.
 */
package download.transfer;

import app.download.DownloadEntry;
import app.net.Connection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把网络流保存到文件，并显示进度
 */
public class FileDownloader {

	public static boolean downloadToFile(InputStream in, DownloadEntry entry, Connection connection, String path, int bufferSize) throws IOException {
		// Creates any missing folders first; an existing folder is left as it is.
		new File(path).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(path, entry.getFileName()));
		try {
			byte[] buffer = new byte[bufferSize];
			long downloaded = 0;
			int len;
			while ((len = in.read(buffer)) >= 0) {
				// 停止下载
				if (entry.isStopped()) {
					// Returns false and keeps the partly written file; the finally block still
					// closes it.
					return false;
				}
				out.write(buffer, 0, len);
				downloaded += len;
				entry.setDownloadedBytes(downloaded);
				if (entry.getTotalBytes() > 0) {
					// Percent is set only when the size is known: 25000 of 50000 bytes gives 50.
					entry.setPercent((int) (downloaded * 100 / entry.getTotalBytes()));
				}
				connection.updateRow(entry.getIndex());
			}
			return true;
		} finally {
			out.close();
		}
	}
}
