/*
 * The main window. The constructor loads saved tasks into the registry, then settings and sites,
 * builds the toolbar and three tables filled from the registry's downloaded, recycle-bin and queue
 * lists, and lays them out beside the directory tree. getDownloader keeps one started Downloader
 * per site name. createTask wraps an entry in a DownloadTask bound to that downloader, and
 * saveConfig writes tasks and settings back with the same decoded name used for loading.
 */
package app.ui.frame;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.download.progress.Task;
import app.download.ui.AbstractFileTable;
import app.download.ui.FileTable;
import app.download.ui.HistoryTableModel;
import app.download.ui.MainWindow;
import app.download.ui.TablePanel;
import app.download.ui.TaskTableModel;
import app.task.download.DownloadTask;
import app.task.Downloader;
import download.transfer.TaskStore;

public class MainFrame extends MainWindow {
	
	public MainFrame() {
		super("FLV下载工具 build080308");
		SiteLoader.loadTasks(registry, TaskStore.decodeText("dc4aebfcceda8dcf27532d558537586c0e41aff526042b4d684a8575e97d37d6"));
		TaskStore.loadSettings();
		SiteLoader.loadSites();
		// Assigned before the tables are made, since each table constructor is given getToolBar().
		toolBar = new AboutDialog(this);
		AbstractFileTable downloadedTable = new TaskListModel(getToolBar());
		HistoryTableModel recycleBinTable = new HistoryTableModel(getToolBar());
		TaskTableModel downloadingTable = new SiteCategory(getToolBar());
		// Initialize tables
		downloadedTable.setRows(registry.getDownloadedTasks());
		recycleBinTable.setRows(registry.getRecycleBin());
		downloadingTable.setRows(registry.getQueue());
		this.tablePanel = new TablePanel(registry, downloadingTable, null, downloadedTable, recycleBinTable);
		this.directoryTree = new DownloadTree(this);
		layoutPanels(toolBar, tablePanel, directoryTree);	
	}
	public static void launch(String[] args) {
		new MainFrame().setVisible(true);
	}
	
	// 按网站名称缓存下载器
	@Override
	public Downloader getDownloader(String siteName) {

		// On a cache miss, one site name matched against decoded text gets a Downloader with 3 as
		// its second argument and every other site gets 1. The downloader is started before it is
		// cached, so later calls reuse the running instance.
		Downloader result = (Downloader) downloaders.get(siteName);
		if (result == null) {
			if (siteName.equals(TaskStore.decodeText("a6ab73f45e7a3ee9da2289a81b67bfa9db2785f7f6519965684a8575e97d37d6"))) {
				result = new Downloader(siteName, 3);
			} else {
				result = new Downloader(siteName, 1);
			}
			result.start();
			downloaders.put(siteName, result);
		}
		return result;
	}

	/*
	 * 创建任务
	 */
	
	@Override
	public Task createTask(DownloadEntry entry) {
		FileTable dlFinishTable = null;
		// 添加到下载完成界面
		if (entry.getPriority() == 1) {
			dlFinishTable = this.getTablePanel().getUploadedTable();
			// 添加到正在下载界面
		} else {
			dlFinishTable = this.getTablePanel().getDownloadedTable();
		}
		return new DownloadTask(this, getDownloader(entry.getSiteName()), entry, registry.getQueue(), this.getTablePanel().getMainTable(), dlFinishTable);
	}
	
	/*
	 * 保存
	 */
	@Override
	public void saveConfig() {
		SiteLoader.saveTasks(registry, TaskStore.decodeText("dc4aebfcceda8dcf27532d558537586c0e41aff526042b4d684a8575e97d37d6"));
		SiteLoader.saveSettings();
	}

}
