/*
 * A dialog for entering download links, a save directory and an optional new name. The constructor
 * places the inherited input area, radio buttons and action buttons in a TableLayout, and the
 * directory chooser adds picked folders to the combo box. The overridden hooks connect it to the
 * rest: submitTask fills the entry's save path, site name and name; onFinished remembers the
 * chosen directory in settings; createDownloader returns the owner's cached downloader for the
 * entry's site.
 */
package app.ui.frame;

import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.download.TaskRegistry;
import app.download.ui.ImportDialog;
import app.download.ui.MainWindow;
import app.task.Downloader;
import app.ui.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewTaskDialog extends ImportDialog {

	/**
	 * Options come from the saved directory list; the constructor then selects the saved default
	 * path.
	 */
	JComboBox savePathBox = new JComboBox(TaskRegistry.getSettings().getDirectories());
	JButton chooseDirButton = new JButton("选择路径");
	JTextField renameField = new JTextField(5);
	MainWindow owner;

	public NewTaskDialog(MainWindow f) {
		super(f,"新建下载任务");
		owner=f;
		JLabel linkLabel=new JLabel("下载链接");
		// 设置文本框的大小
		inputScroll.setPreferredSize(new Dimension(584, 150));

		JLabel savePathLabel=new JLabel("存放路径：");
		// 表格布局
		TableLayout aLayout = new TableLayout(4, 6, 5, 5);
		getContentPane().setLayout(aLayout);
		
		// 添加控件
		getContentPane().add(linkLabel);
		getContentPane().add(inputScroll);
		getContentPane().add(savePathLabel);
		getContentPane().add(savePathBox);
		// A non-editable JComboBox ignores this call if the saved path is not among its items, and
		// keeps its current selection.
		savePathBox.setSelectedItem(TaskRegistry.getSettings().getSavePath());
		getContentPane().add(chooseDirButton);
		getContentPane().add(new JLabel("重命名为："));
		getContentPane().add(renameField);

		
		getContentPane().add(manualRadio);
		getContentPane().add(immediateRadio);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel.add(pasteButton);
		panel.add(clearButton);
		panel.add(okButton);
		panel.add(cancelButton);
		getContentPane().add(panel);
		
		// 开始设置rows属性
		
		aLayout.setRowWeight(1, 150);
		aLayout.setRowWeight(0, 60);
		aLayout.setRowWeight(2, 50);
		aLayout.setRowWeight(3, 50);
		aLayout.setRegion(0, 0, 3, 0);
		aLayout.setRegion(0, 1, 3, 1);
		aLayout.setRegion(0, 2, 3, 2);
		aLayout.setRegion(0, 3, 2, 3);
		aLayout.setRegion(0, 5, 3, 5);

		bindChooseButton(owner);
		// 输入焦点
		inputArea.requestFocus();
	}

	private void bindChooseButton(final MainWindow owner) {
		chooseDirButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser opens at the currently selected path and accepts exactly one
				// directory.
				JFileChooser chooser = new JFileChooser((String) savePathBox.getSelectedItem());
				chooser.setFileHidingEnabled(false);
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setMultiSelectionEnabled(false);
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);
				chooser.setDialogTitle("选择下载文件存放目录");
				if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
					// addItem appends even when the path is already listed; setSelectedItem then
					// selects the first equal item.
					savePathBox.addItem(chooser.getSelectedFile().getPath());
					savePathBox.setSelectedItem(chooser.getSelectedFile().getPath());
				}
			}
		});
	}

	@Override
	protected boolean submitTask(DownloadEntry entry) {
		boolean result=true;
		
		//页面参数
		entry.setSavePath((String) savePathBox.getSelectedItem());
		// resolveSiteName maps the URL to a site name, and an empty result marks a link no site
		// recognises.
		entry.setSiteName(SiteLoader.resolveSiteName(entry.getUrl()));
		// 判断下载链接是否能识别
		if (entry.getSiteName().equals("")) {
			JOptionPane.showMessageDialog(owner, entry.getUrl()+"下载链接有错误！", "提示", JOptionPane.ERROR_MESSAGE);
			// The method reports failure after the error message, but the save path, site name and
			// name are still written to the entry.
			result =false;
		}
		// After trimming, a blank rename field gives an empty name.
		entry.setName(renameField.getText().trim());
		return result;
	}

	@Override
	protected void onFinished() {
		// The selected directory becomes the default and is also added to the list that fills the
		// combo box the next time the dialog opens.
		TaskRegistry.getSettings().setSavePath((String) savePathBox.getSelectedItem());
		TaskRegistry.getSettings().addDirectory((String) savePathBox.getSelectedItem());
	}

	@Override
	protected Downloader createDownloader(DownloadEntry entry) {
		return owner.getDownloader(entry.getSiteName());
	}

	@Override
	protected void initComponents() {
		setSize(600, 450); 
	}

}
