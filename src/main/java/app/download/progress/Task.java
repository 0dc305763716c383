/*
 * Runs one download and records its outcome in the entry's state, using the codes that
 * TransferState names. An entry already stopped (3) is skipped. Otherwise the entry becomes
 * downloading (2), its progress thread starts and the subclass's download runs. Success (4)
 * removes the entry from the task list, renumbers the registry and adds a row to the file table;
 * failure (5) redraws the entry's row.
 */
package app.download.progress;

import app.download.DownloadEntry;
import app.download.ui.MainWindow;
import app.net.Connection;
import app.task.Downloader;
import app.task.Session;

import java.util.List;

/**
 * 在网站下载器里运行的任务：下载完成后移到已下载列表，失败时标记失败
 */
public abstract class Task extends Session {

	private MainWindow window;
	private DownloadEntry entry;
	private List tasks;
	private Connection connection;
	private Connection fileConnection;

	public Task(MainWindow window, Downloader downloader, DownloadEntry entry, List tasks, Connection connection, Connection fileConnection) {
		this.window = window;
		this.entry = entry;
		this.tasks = tasks;
		this.connection = connection;
		this.fileConnection = fileConnection;
	}

	public abstract boolean download();

	public abstract Task copy();

	public void execute() throws InterruptedException {
		// 等待中被停止的任务不再运行
		if (entry.getState() == 3) {
			return;
		}
		entry.setState(2);
		entry.getProgressThread().start();
		boolean result = download();
		// 停止请求交给进度线程处理
		if (entry.isStopped()) {
			return;
		}
		if (result) {
			entry.setState(4);
			tasks.remove(entry);
			window.registry.updateIndices();
			fileConnection.addRow(entry);
			connection.refresh();
		} else {
			entry.setState(5);
			connection.updateRow(entry.getIndex());
		}
		// Reached only after success or failure; the early returns leave the progress thread
		// untouched.
		entry.getProgressThread().cancel();
	}

	public void setup() {
	}
}
