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

	DownloadEntry request=null;
	Connection connection;
	MainWindow pool;
	Downloader factory;
	List tasks;
	Connection fileConnection;

	public DownloadTask(MainWindow pool, Downloader factory, DownloadEntry request, List tasks, Connection connection, Connection fileConnection) {
		super(pool, factory, request, tasks, connection, fileConnection);
		this.request = request;
		this.connection = connection;
		this.pool = pool;
		this.factory = factory;
		this.tasks = tasks;
		this.fileConnection = fileConnection;
	}

	@Override
	public boolean download() {
		boolean result = false;
		// 按网站取得处理器
		TaskValidator taskValidator = (TaskValidator) SiteLoader.siteParsers.get(request.getSiteName());
		if (taskValidator == null) {
			return result;
		}
		try {
			result = taskValidator.validate(request.getSavePath(), request.getName(), this.request, connection);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return result;
	}

	@Override
	public Task copy() {
		return new DownloadTask(pool, factory, request, tasks, connection, fileConnection);
	}
}
