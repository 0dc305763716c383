/*
 * Checks the window MainFrame builds: its toolbar buttons, the three-branch directory tree, which
 * table the frame reports as its task view for each tree node, the status icon per row, and saving
 * settings before the exit question when the window closes. The static select and entry helpers
 * are also used by TaskToolBarTest. Each test runs under the WorkingDir rule, and the close test
 * looks for settings.dat under that rule's root folder.
 */
package app.download.ui;

import static org.junit.Assert.*;

import app.SwingDialogs;
import app.WorkingDir;
import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.ui.frame.DownloadTree;
import app.ui.frame.MainFrame;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;

public class MainWindowTest {
	/**
	 * Gives each test its own working folder; closingSavesThenAsks expects settings.dat to be
	 * written under its root.
	 */
	@Rule
	public WorkingDir dir = new WorkingDir();

	/**
	 * Walks the nodes in depth-first order, so children come before their parents, and selects the
	 * first node whose label matches exactly. Setting the selection path notifies the tree's
	 * selection listeners, as a click would. If no label matches, the test fails instead of going
	 * on with the old selection.
	 */
	static void select(JTree tree, String label) {
		Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.toString().equals(label)) {
				tree.setSelectionPath(new TreePath(node.getPath()));
				return;
			}
		}
		fail("no tree node " + label);
	}

	/**
	 * Builds an entry with only the site name and URL set; every other field keeps what the
	 * DownloadEntry constructor gives it.
	 */
	static DownloadEntry entry(String site, String url) {
		DownloadEntry e = new DownloadEntry();
		e.setSiteName(site);
		e.setUrl(url);
		return e;
	}

	@Test
	public void startShowsToolbarTreeAndDownloadingTable() {
		MainFrame frame = new MainFrame();
		assertEquals("FLV下载工具 build080308", frame.getTitle());
		List<String> buttons = new ArrayList<String>();
		for (Component c : frame.toolBar.getComponents()) {
			if (c instanceof JButton) {
				buttons.add(((JButton) c).getText());
			}
		}
		assertEquals(Arrays.asList("下载", "开始", "停止", "复制", "删除", "恢复", "目录", "反馈", "论坛", "捐助"), buttons);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.directoryTree.getModel().getRoot();
		assertEquals(3, root.getChildCount());
		assertEquals("正在下载", root.getChildAt(0).toString());
		assertEquals("已下载", root.getChildAt(1).toString());
		assertEquals("回收站", root.getChildAt(2).toString());
		// At start the downloading branch is selected. The task view is then the main table, and
		// its rows are the registry's queue list itself, as assertSame shows, not a copy of it.
		assertEquals("uding", frame.directoryTree.getSelectedKey());
		assertSame(frame.tablePanel.getMainTable(), frame.getTaskView());
		assertSame(frame.registry.getQueue(), frame.getTaskView().getRows());
		assertEquals("文件名", frame.getTaskView().getColumnName(2));
		assertEquals("网站", frame.getTaskView().getColumnName(4));
	}

	@Test
	public void treeSwitchesTheTableAndASiteFiltersTheDownloadedList() {
		MainFrame frame = new MainFrame();
		DownloadEntry a = entry("siteA", "http://a/1"), b = entry("siteB", "http://b/1"), c = entry("siteA", "http://a/2");
		frame.registry.getDownloadedTasks().addAll(Arrays.asList(a, b));
		frame.registry.getRecycleBin().add(c);
		// The site names are set before the DownloadTree is built; select(tree, "siteA") below
		// depends on a node with that label existing in this tree.
		SiteLoader.siteNames = new String[] { "siteA", "siteB" };
		JTree tree = new DownloadTree(frame);

		select(tree, "已下载");
		assertSame(frame.tablePanel.getDownloadedTable(), frame.getTaskView());
		assertEquals(Arrays.asList(a, b), frame.getTaskView().getRows());
		// Picking a site keeps the downloaded table but narrows its rows to that site: a and b are
		// both downloaded and only a is from siteA. c is also from siteA but sits in the recycle
		// bin, so it never shows here.
		select(tree, "siteA");
		assertSame(frame.tablePanel.getDownloadedTable(), frame.getTaskView());
		assertEquals(Arrays.asList(a), frame.getTaskView().getRows());
		select(tree, "回收站");
		assertSame(frame.tablePanel.getRecycleBinTable(), frame.getTaskView());
		assertEquals(Arrays.asList(c), frame.getTaskView().getRows());
		select(tree, "正在下载");
		assertSame(frame.tablePanel.getMainTable(), frame.getTaskView());
	}

	@Test
	public void tableWithoutSiteColumnLeavesItOut() {
		// An anonymous table with the site column turned off. It has six columns, and the added
		// time is at index 3, so the columns after the dropped one close up.
		AbstractFileTable list = new AbstractFileTable(null) {
			public boolean showsSiteColumn() { return false; }
			public String[] getAllColumnNames() { return allColumnNames; }
			public int[] getAllColumnWidths() { return allColumnWidths; }
		};
		DownloadEntry e = entry("siteA", "http://a/1");
		e.setAddedTime("2026-12-18 10:00:00");
		list.setRows(new ArrayList<Object>(Arrays.asList(e)));
		assertEquals(6, list.getColumnCount());
		assertEquals("添加时间", list.getColumnName(3));
		assertEquals("2026-12-18 10:00:00", list.getValueAt(0, 3));
	}

	@Test
	public void statusIconFollowsEachRow() {
		MainFrame frame = new MainFrame();
		DownloadEntry waiting = entry("s", "http://s/1"), done = entry("s", "http://s/2");
		// Only the second row is set to state 4. The first row keeps its default state and is
		// expected to render an icon, while the state-4 row renders none.
		done.setState(4);
		frame.registry.getQueue().addAll(Arrays.asList(waiting, done));
		FileTable table = frame.tablePanel.getMainTable();
		TableCellRenderer status = table.getColumnModel().getColumn(1).getCellRenderer();
		assertNotNull(((JLabel) status.getTableCellRendererComponent(table, null, false, false, 0, 1)).getIcon());
		assertNull(((JLabel) status.getTableCellRendererComponent(table, null, false, false, 1, 1)).getIcon());
	}

	@Test
	public void closingSavesThenAsks() throws Exception {
		MainFrame frame = new MainFrame();
		// The closing event is posted to the event thread so this thread can reach
		// SwingDialogs.answer. That call catches the dialog titled 退出系统, returns its message and
		// answers NO_OPTION. The settings file must already exist at that point, so saving happens
		// before the question, and a NO answer does not undo it.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertEquals("您确定要退出吗？", SwingDialogs.answer("退出系统", JOptionPane.NO_OPTION));
		assertTrue(new File(dir.getRoot(), "settings.dat").exists());
	}
}
