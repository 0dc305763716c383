/*
 * A download task that hands the real work to a per-site handler. download() looks up the handler
 * registered in SiteLoader.siteParsers under the entry's site name and casts it to TaskValidator.
 * It then passes the handler the entry's save path, name, the entry itself and the connection.
 * copy() builds a new task from the same six references, so the copy shares the entry, queue and
 * connections with the original.
 */
package app.task.download;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.download.progress.Task;
import app.download.ui.MainWindow;
import app.task.validation.TaskValidator;
import app.net.Connection;
import app.task.Downloader;

import java.util.List;

/**
 * 下载任务
 *
 */
public class DownloadTask extends Task {

	DownloadEntry entry=null;
	Connection connection;
	MainWindow window;
	Downloader downloader;
	List tasks;
	Connection fileConnection;

	public DownloadTask(MainWindow window, Downloader downloader, DownloadEntry entry, List tasks, Connection connection, Connection fileConnection) {
		super(window, downloader, entry, tasks, connection, fileConnection);
		this.entry = entry;
		this.connection = connection;
		this.window = window;
		this.downloader = downloader;
		this.tasks = tasks;
		this.fileConnection = fileConnection;
	}

	@Override
	public boolean download() {
		boolean result = false;
		// 按网站取得处理器
		TaskValidator taskValidator = (TaskValidator) SiteLoader.siteParsers.get(entry.getSiteName());
		// No handler is registered for this site name, so the task reports failure without trying
		// anything.
		if (taskValidator == null) {
			return result;
		}
		try {
			result = taskValidator.validate(entry.getSavePath(), entry.getName(), this.entry, connection);
		} catch (Exception e) {
			e.printStackTrace();
			// A throwing handler counts as a failed download rather than propagating.
			return false;
		}
		return result;
	}

	@Override
	public Task copy() {
		return new DownloadTask(window, downloader, entry, tasks, connection, fileConnection);
	}
}
