/*
 * Tests NewTaskDialog. An unrecognised link is rejected with a message while the dialog stays
 * open, and recognised links are queued either stopped or handed to the site's downloader. The
 * chosen folder is saved and preselected by a later dialog. The static site and fill helpers are
 * shared with DownloadTaskTest.
 */
package app.ui.frame;

import static app.SwingDialogs.await;
import static app.SwingDialogs.find;
import static org.junit.Assert.*;

import app.SwingDialogs;
import app.WorkingDir;
import app.build.SiteLoader;
import app.download.DownloadEntry;
import app.download.Settings;
import app.download.TaskRegistry;
import app.download.progress.Task;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

public class NewTaskDialogTest {
	@Rule
	public WorkingDir dir = new WorkingDir();

	/**
	 * Replaces the known sites with this single name and maps it to a link prefix, so links
	 * starting with that prefix are taken as this site.
	 */
	public static void site(String name, String prefix) {
		SiteLoader.siteNames = new String[] { name };
		SiteLoader.siteLinkPrefixes.put(name, prefix);
	}

	/**
	 * Finds each input by type alone, with no label, for the links, folder and rename fields. The
	 * folder is added as an item before it is selected, and the start mode's radio button is
	 * picked by its label.
	 */
	public static void fill(NewTaskDialog dialog, String links, String folder, String rename, boolean manual) {
		find(dialog.getContentPane(), JTextArea.class, null).setText(links);
		JComboBox folders = find(dialog.getContentPane(), JComboBox.class, null);
		folders.addItem(folder);
		folders.setSelectedItem(folder);
		find(dialog.getContentPane(), JTextField.class, null).setText(rename);
		find(dialog.getContentPane(), JRadioButton.class, manual ? "手动" : "立即").setSelected(true);
	}

	@Test
	public void rejectsAnUnrecognisedLinkAndStaysOpen() throws Exception {
		MainFrame frame = new MainFrame();
		NewTaskDialog dialog = new NewTaskDialog(frame);
		fill(dialog, "http://unknown.example/v/1", dir.getRoot().getPath(), "", false);
		// Showing the dialog and clicking it both happen on the event thread. That leaves this
		// thread free for SwingDialogs.answer to catch the message box and press OK.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		await(dialog::isShowing);
		SwingUtilities.invokeLater(() -> find(dialog.getContentPane(), JButton.class, "确认").doClick());
		assertEquals("http://unknown.example/v/1下载链接有错误！", SwingDialogs.answer("提示", JOptionPane.OK_OPTION));
		// An empty invokeAndWait lets the event thread finish handling the click before the dialog
		// is checked as still showing.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(dialog.isShowing());
		assertTrue(frame.registry.getQueue().isEmpty());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void queuesARecognisedLinkStoppedOrOnTheSitesDownloader() throws Exception {
		MainFrame frame = new MainFrame();
		site("dialogsite", "http://dialogsite.example/");
		String folder = dir.newFolder("videos").getPath();

		NewTaskDialog dialog = new NewTaskDialog(frame);
		// The blank line between the two links gives no entry, so two are queued. The manual start
		// leaves the second in state 3 with no session, and its index is 1.
		fill(dialog, "http://dialogsite.example/v/1\n\nhttp://dialogsite.example/v/2", folder, "my clip", true);
		find(dialog.getContentPane(), JButton.class, "确认").doClick();
		assertEquals(2, frame.registry.getQueue().size());
		DownloadEntry manual = (DownloadEntry) frame.registry.getQueue().get(1);
		assertEquals("http://dialogsite.example/v/2", manual.getUrl());
		assertEquals("dialogsite", manual.getSiteName());
		assertEquals(folder, manual.getSavePath());
		assertEquals("my clip", manual.getName());
		assertEquals(3, manual.getState());
		assertNull(manual.getSession());
		assertEquals(1, manual.getIndex());

		dialog = new NewTaskDialog(frame);
		fill(dialog, "http://dialogsite.example/v/3", folder, "", false);
		find(dialog.getContentPane(), JButton.class, "确认").doClick();
		DownloadEntry now = (DownloadEntry) frame.registry.getQueue().get(2);
		// An immediate start attaches a Task session when confirm is clicked.
		assertTrue(now.getSession() instanceof Task);
		// the site's downloader runs it; with no parser for the site the task fails
		await(() -> now.getState() == 5);
		assertTrue(frame.getDownloader("dialogsite").isAlive());
	}

	@Test
	public void chosenFolderIsOfferedAtTheNextStart() throws Exception {
		MainFrame frame = new MainFrame();
		site("foldersite", "http://foldersite.example/");
		String folder = dir.newFolder("chosen").getPath();
		NewTaskDialog dialog = new NewTaskDialog(frame);
		fill(dialog, "http://foldersite.example/v/1", folder, "", true);
		find(dialog.getContentPane(), JButton.class, "确认").doClick();
		// saveConfig writes the folder to disk. Setting a new Settings on TaskRegistry then
		// replaces the in-memory settings, so the next frame's dialog has to find the folder in
		// what was saved.
		frame.saveConfig();

		new TaskRegistry().setSettings(new Settings());
		NewTaskDialog next = new NewTaskDialog(new MainFrame());
		JComboBox folders = find(next.getContentPane(), JComboBox.class, null);
		assertEquals(folder, folders.getSelectedItem());
		assertTrue(Arrays.asList(TaskRegistry.getSettings().getDirectories()).contains(folder));
	}
}
