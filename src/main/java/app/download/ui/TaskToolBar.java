/*
 * Builds the transfer toolbar and carries out its commands on the owning MainWindow. Mode picks
 * the creation buttons: 1 adds upload, 2 adds download and 3 adds both. Each action reads the
 * directory tree's selected key to choose among the main, uploaded, downloaded and recycle-bin
 * tables. Start, stop, delete and restore end by calling refreshButtons, which works out again
 * which buttons are enabled from that key and the selected entry. Pages and folders open through
 * the rundll32 URL handler, and launch errors are ignored.
 */
package app.download.ui;

import app.download.DownloadEntry;
import app.download.progress.ProgressThread;
import app.kit.ClipboardUtil;
import app.kit.TextUtil;
import download.transfer.TransferState;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public abstract class TaskToolBar extends JToolBar {
	// 向哪个主窗口发送命令
	protected MainWindow owner;
	// 定义工具栏的显示模式
	int mode;
	/**
	 * Protected so subclasses can attach listeners to the two create buttons, which bindActions
	 * leaves unwired.
	 */
	protected JButton downloadButton = new JButton("下载", new ImageIcon(TaskToolBar.class.getResource("/images/add.png")));
	protected JButton uploadButton = new JButton("上传", new ImageIcon(TaskToolBar.class.getResource("/images/add.png")));
	JButton startButton = new JButton("开始", new ImageIcon(TaskToolBar.class
			.getResource("/images/start.png")));
	JButton stopButton = new JButton("停止", new ImageIcon(TaskToolBar.class
			.getResource("/images/sp.png")));
	JButton copyButton = new JButton("复制", new ImageIcon(TaskToolBar.class
			.getResource("/images/copy.png")));
	JButton deleteButton = new JButton("删除", new ImageIcon(TaskToolBar.class
			.getResource("/images/del.png")));
	JButton restoreButton = new JButton("恢复", new ImageIcon(TaskToolBar.class
			.getResource("/images/undo.png")));
	JButton folderButton = new JButton("目录", new ImageIcon( TaskToolBar.class.getResource("/images/folder.png")));
	JButton feedbackButton = new JButton("反馈", new ImageIcon( TaskToolBar.class.getResource("/images/question.png")));
	JButton forumButton = new JButton("论坛", new ImageIcon( TaskToolBar.class.getResource("/images/home.png")));
	JButton donateButton = new JButton("捐助", new ImageIcon( TaskToolBar.class.getResource("/images/donation.png")));
	/**
	 * Mode is also read later by the copy action when the main table has no selection.
	 */
	public TaskToolBar(final MainWindow owner, int mode) {
		// With no owner the constructor returns before any setup, which leaves an empty, floatable
		// toolbar.
		if (owner == null) {
			return;
		}
		this.owner = owner;
		this.mode = mode;
		setFloatable(false);
		if (mode == 2 || mode == 3) {
			downloadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
			downloadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		if (mode == 1 || mode == 3) {
			uploadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
			uploadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		}
		// Every button puts its text under its icon.
		downloadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		downloadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		uploadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		uploadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		startButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		startButton.setHorizontalTextPosition(SwingConstants.CENTER);
		stopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		stopButton.setHorizontalTextPosition(SwingConstants.CENTER);
		copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		restoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		restoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
		feedbackButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		feedbackButton.setHorizontalTextPosition(SwingConstants.CENTER);
		forumButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		forumButton.setHorizontalTextPosition(SwingConstants.CENTER);
		folderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		folderButton.setHorizontalTextPosition(SwingConstants.CENTER);
		donateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		donateButton.setHorizontalTextPosition(SwingConstants.CENTER);
		if (mode == 2 || mode == 3) {
			add(downloadButton);
		}
		if (mode == 1 || mode == 3) {
			add(uploadButton);
		}
		add(startButton);
		add(stopButton);
		// Separators 55 pixels tall split the task controls, the entry tools and the help links
		// into three groups.
		addSeparator(new Dimension(2,55));
		add(copyButton);
		add(deleteButton);
		add(restoreButton);
		add(folderButton);
		addSeparator(new Dimension(2,55));
		add(feedbackButton);
		add(forumButton);
		add(donateButton);
		downloadButton.setToolTipText("新建下载任务");
		uploadButton.setToolTipText("新建上传任务");
		startButton.setToolTipText("开始任务");
		stopButton.setToolTipText("停止任务");
		copyButton.setToolTipText("复制链接到剪贴板");
		deleteButton.setToolTipText("删除任务，并移至回收站");
		restoreButton.setToolTipText("恢复回收站里的任务");
		feedbackButton.setToolTipText("使用过程发现的问题及对软件的意见和建议反馈");
		forumButton.setToolTipText("访问Java原创论坛");
		
		// Listeners are bound once here; the five selection-dependent buttons then start disabled
		// until refreshButtons sees a selection.
		bindActions(owner);
		startButton.setEnabled(false);
		stopButton.setEnabled(false);
		copyButton.setEnabled(false);
		deleteButton.setEnabled(false);
		restoreButton.setEnabled(false);
	}
	/**
	 * Passes the given URL to the shell handler on each feedback click; a failed launch is
	 * silently dropped.
	 */
	protected void bindFeedbackLink(final String url) {
		feedbackButton.addActionListener(new ActionListener(){
			public void actionPerformed( ActionEvent evt ) {
				try {
					Runtime.getRuntime().exec(
							"rundll32   url.dll,FileProtocolHandler   "
							+ url);
				} catch (IOException ignored) {
				}
			}
		});
	}
	private void bindActions(final MainWindow window) {
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Acts only on the main table's selected entry, whatever the tree key is.
				DownloadEntry e = (DownloadEntry) window.getTablePanel()
						.getMainTable().getSelectedValue();
				if (e == null) {
					return;
				}
				// Resets state and progress fields so the restart begins from zero, then attaches
				// a fresh ProgressThread bound to the main table.
				e.setState(0);
				e.setStopped(false);
				e.setPercent(0);
				e.setLastModified(0);
				e.setRemainingSeconds(0);
				e.setProgressThread(new ProgressThread(e,
						 window.getTablePanel().getMainTable()));
				// Priority 1 marks an upload, so that entry gets an upload session and anything
				// else is built as a download. The session is then queued on the downloader
				// registered for the entry's site.
				if (e.getPriority() == 1) {
					e.setSession(window.createUploadTask(e));
				} else {
					e.setSession(window.createTask(e));
				}
				window.getDownloader(e.getSiteName()).enqueue(e.getSession());
				window.getTablePanel().getMainTable().updateRow(
						e.getIndex());
				refreshButtons();
			}
		});
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				DownloadEntry e = (DownloadEntry) window.getTablePanel()
						.getMainTable().getSelectedValue();
				// A status-2 entry gets state 9, the stopped flag and a cancelled session; a
				// status-0 entry only becomes state 3; any other status is left as it is.
				if (e == null) {
					return;
				}
				// 运行中的任务关闭会话，等待中的任务直接置为停止
				if(e.getStatus() == 2) {
					e.setState(9);
					e.setStopped(true);
					e.getSession().cancel();
				} else if(e.getStatus() == 0) {
					e.setState(3);
				}
				refreshButtons();
				window.getTablePanel().getMainTable().updateRow(
						e.getIndex());
			}
		});
		copyButton.addActionListener(new ActionListener(){
			public void actionPerformed( ActionEvent evt ) {
				DownloadEntry e = (DownloadEntry) window.getTablePanel().getMainTable().getSelectedValue();
				// A main-table selection wins. Otherwise the uploaded table and then the
				// downloaded table are tried as the mode allows, so in mode 3 with both selected,
				// the downloaded URL is what stays on the clipboard.
				if (e != null) {
					ClipboardUtil.setClipboardText(e.getUrl());
					return;
				}
				if(mode == 1 || mode == 3) {
					e = (DownloadEntry) window.getTablePanel().getUploadedTable()
					.getSelectedValue();
					if(e != null) {
						ClipboardUtil.setClipboardText(e.getUrl());
					}
				}
				if(mode == 2 || mode == 3) {
					e = (DownloadEntry) window.getTablePanel().getDownloadedTable()
					.getSelectedValue();
					if(e != null) {
						ClipboardUtil.setClipboardText(e.getUrl());
					}
				}
			}
		});
		//删除到回收站
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
				// Downloading and recycle-bin keys must match exactly, while uploaded and
				// downloaded keys match by prefix. Each branch moves the removed rows into the
				// recycle bin's row list, except in the recycle bin itself, where rows are removed
				// outright.
				String selectedKey = window.directoryTree.getSelectedKey();
				if( selectedKey.equals(TransferState.downloadingKey)) {
					for(int i : window.tablePanel.getMainTable().getSelectedRows()){
						// removeRow returns the removed entry, which is appended to the bin's
						// rows.
						window.tablePanel.getRecycleBinTable().getRows().add(window.tablePanel.getMainTable().removeRow(i));
					}
					// Runs only for main-table deletions; start and stop look rows up through
					// e.getIndex().
					window.registry.updateIndices();
					window.tablePanel.getMainTable().refresh();
				}
				if(selectedKey.startsWith(TransferState.uploadedKey)) {
					for(int i : window.tablePanel.getUploadedTable().getSelectedRows()){
						window.tablePanel.getRecycleBinTable().getRows().add(window.tablePanel.getUploadedTable().removeRow(i));
					}
					// The uploaded and downloaded tables are only refreshed; registry indices are
					// not touched.
					window.tablePanel.getUploadedTable().refresh();
				}
				if(selectedKey.startsWith(TransferState.downloadedKey)) {
					for(int i : window.tablePanel.getDownloadedTable().getSelectedRows()){
						window.tablePanel.getRecycleBinTable().getRows().add(window.tablePanel.getDownloadedTable().removeRow(i));
					}
					window.tablePanel.getDownloadedTable().refresh();
				}
				if(selectedKey.equals(TransferState.recycleBinKey)) {
					for(int i : window.tablePanel.getRecycleBinTable().getSelectedRows()){
						window.tablePanel.getRecycleBinTable().removeRow(i);
					}
					window.tablePanel.getRecycleBinTable().refresh();
				}
				refreshButtons();
			}
		});
		//恢复回收站
		restoreButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
				DownloadEntry e = (DownloadEntry) window.tablePanel.getRecycleBinTable().getSelectedValue();
				if (e != null) {
					if(e.getUrl().startsWith("http://")) {
						e.setPriority(2);
					} else {
						e.setPriority(1);
					}
					// The entry is taken out of the bin and handed to the registry's queue.
					window.registry.enqueue((DownloadEntry)window.tablePanel.getRecycleBinTable().removeSelectedRow());
					window.tablePanel.getRecycleBinTable().refresh();
				}
				refreshButtons();
			}
		});
		//打开论坛
		forumButton.addActionListener(new ActionListener() {
			// Forum and donate open fixed pages through the same shell handler.
			public void actionPerformed( ActionEvent evt ) {
				try {
					Runtime.getRuntime().exec(
							"rundll32   url.dll,FileProtocolHandler   http://forum.example");
				} catch (IOException ignored) {
				}
			}
		});
		//捐助软件
		donateButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
				try {
					Runtime.getRuntime().exec(
							"rundll32   url.dll,FileProtocolHandler   http://forum.example/thread-18117-1-1.html");
				} catch (IOException ignored) {
				}
			}
		});
		folderButton.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
				DownloadEntry e;
				// Falls back to the Downloads folder under the working directory when the table
				// the tree key points to has no selection.
				String dir = TextUtil.getWorkingDir()+File.separator+"Downloads";
				
				String selectedKey = window.directoryTree.getSelectedKey();
				if( selectedKey.equals(TransferState.downloadingKey)) {
					e = (DownloadEntry)window.tablePanel.getMainTable().getSelectedValue();
					if( e != null) dir = e.getSavePath();
				}
				if(selectedKey.startsWith(TransferState.uploadedKey)) {
					e = (DownloadEntry)window.tablePanel.getUploadedTable().getSelectedValue();
					if( e != null) dir = e.getSavePath();
				}
				if(selectedKey.startsWith(TransferState.downloadedKey)) {
					e = (DownloadEntry)window.tablePanel.getDownloadedTable().getSelectedValue();
					if( e != null) dir = e.getSavePath();
				}
				if(selectedKey.equals(TransferState.recycleBinKey)) {
					e = (DownloadEntry)window.tablePanel.getRecycleBinTable().getSelectedValue();
					if( e != null) dir = e.getSavePath();
				}
				// A missing folder is reported in a dialog and nothing is launched.
				if( ! (new File(dir)).exists()) {
					JOptionPane.showMessageDialog(window, dir+"目录不存在！", "目录不存在", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				try {
					// The folder path is appended to the handler command, so the shell opens it
					// with its default handler.
					Runtime.getRuntime().exec("rundll32   url.dll,FileProtocolHandler "+dir);
				} catch (IOException ignored) {
				}
			}
		});
	}
	/**
	 * Disables all five selection-dependent buttons first, so only the branch matching the current
	 * tree key can enable any of them.
	 */
	public void refreshButtons() {
		String selectedKey = owner.directoryTree.getSelectedKey();
		startButton.setEnabled(false);
		stopButton.setEnabled(false);
		copyButton.setEnabled(false);
		deleteButton.setEnabled(false);
		restoreButton.setEnabled(false);
		if( selectedKey.equals(TransferState.downloadingKey)) {
			DownloadEntry entry = (DownloadEntry) owner.tablePanel.getMainTable().getSelectedValue();
			if( entry != null) {
				// Status 2 or 0 enables stop; status 3, 5 or 9 enables start and delete; copy is
				// enabled for any selected entry in this view.
				if( entry.getStatus()==2 || entry.getStatus()==0 ) {
					stopButton.setEnabled(true);
				} else 
					if( entry.getStatus()==3 || entry.getStatus()==5  
							|| entry.getStatus()==9 ) {
						startButton.setEnabled(true);
						deleteButton.setEnabled(true);
					}
				copyButton.setEnabled(true);
			}
		}
		// Finished uploads and downloads allow copy and delete only.
		if(selectedKey.startsWith(TransferState.downloadedKey)) {
		if( owner.tablePanel.getDownloadedTable().getSelectedValue() != null) {
				copyButton.setEnabled(true);
				deleteButton.setEnabled(true);
			}
		}
		if(selectedKey.startsWith(TransferState.uploadedKey)) {
			if( owner.tablePanel.getUploadedTable().getSelectedValue() != null) {
				copyButton.setEnabled(true);
				deleteButton.setEnabled(true);
			}
		}
		// In the recycle bin a selection enables delete and restore, but never copy.
		if(selectedKey.equals(TransferState.recycleBinKey)) {
			if( owner.tablePanel.getRecycleBinTable().getSelectedValue() != null ) {
				deleteButton.setEnabled(true);
				restoreButton.setEnabled(true);
			}
		}
	}
}
