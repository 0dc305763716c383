/*
 * Base frame for the main window. Subclasses create the toolbar, table panel and directory tree,
 * pass them to layoutPanels, and supply downloaders, tasks and config saving. Closing the window
 * saves the config first, then asks UiHelper to confirm the exit.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.download.TaskRegistry;
import app.download.progress.Task;
import app.kit.UiHelper;
import app.task.Downloader;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * 主窗口：工具栏、目录树和任务表格
 */
public abstract class MainWindow extends JFrame {
	// 任务列表
	public TaskRegistry registry = new TaskRegistry();
	// 按网站名称缓存的下载器
	protected HashMap downloaders = new HashMap();
	protected TaskToolBar toolBar;
	protected TablePanel tablePanel;
	protected DirectoryTree directoryTree;

	public MainWindow(String title) {
		super(title);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				saveConfig();
				// saveConfig has already run by the time this prompt appears, whatever the answer.
				UiHelper.confirmExit(MainWindow.this);
			}
		});
	}

	public TaskToolBar getToolBar() {
		return toolBar;
	}

	/**
	 * 工具栏在上，目录树在左，任务表格在右
	 */
	public void layoutPanels(TaskToolBar toolBar, TablePanel tablePanel, DirectoryTree tree) {
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tablePanel);
		// The tree side starts 160 pixels wide within the 900-pixel frame set below.
		splitPane.setDividerLocation(160);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		setSize(900, 600);
		setLocationRelativeTo(null);
		// 选中“正在下载”，工具栏据此判断当前视图
		tree.setSelectionRow(1);
	}

	public TablePanel getTablePanel() {
		return tablePanel;
	}

	/**
	 * 当前显示的任务表格
	 */
	public FileTable getTaskView() {
		// Throws ClassCastException if the viewport holds anything other than a FileTable.
		return (FileTable) tablePanel.scrollPane.getViewport().getView();
	}

	public abstract Downloader getDownloader(String siteName);

	public abstract Task createTask(DownloadEntry entry);

	/**
	 * By default an upload task is built exactly like a download task; subclasses can override
	 * this.
	 */
	public Task createUploadTask(DownloadEntry entry) {
		return createTask(entry);
	}

	public abstract void saveConfig();
}
