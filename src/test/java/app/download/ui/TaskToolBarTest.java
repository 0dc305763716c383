/*
 * Drives the toolbar through a task's life against a LocalSite server: start, stop, copying the
 * link, deleting to the recycle bin, restoring, and deleting for good. The entry at row 0 uses a
 * link that LocalSite does not serve, so the test can tell that start, stop and row updates act
 * only on the selected row 1. The site is created before and closed after each test, and its gate
 * latch holds the server partway through the video.
 */
package app.download.ui;

import static app.SwingDialogs.await;
import static org.junit.Assert.*;

import app.WorkingDir;
import app.build.LocalSite;
import app.download.DownloadEntry;
import app.kit.ClipboardUtil;
import app.ui.frame.MainFrame;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.swing.event.TableModelEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class TaskToolBarTest {
	@Rule
	public WorkingDir dir = new WorkingDir();
	private LocalSite site;

	@Before
	public void setUp() throws Exception {
		site = new LocalSite();
	}

	@After
	public void tearDown() {
		site.close();
	}

	@Test
	public void startStopCopyDeleteRestoreAndDeleteForGood() throws Exception {
		MainFrame frame = new MainFrame();
		site.register("toolsite");
		TaskToolBar bar = frame.toolBar;
		DownloadEntry first = MainWindowTest.entry("toolsite", "http://toolsite.example/0");
		// Both entries start in state 3, the state a stopped task returns to below. That leaves
		// start enabled and stop disabled.
		first.setState(3);
		frame.registry.enqueue(first);
		DownloadEntry e = MainWindowTest.entry("toolsite", site.link("toolsite"));
		e.setSavePath(dir.getRoot().getPath());
		e.setState(3);
		frame.registry.enqueue(e);
		FileTable downloading = frame.tablePanel.getMainTable();
		// The table is refreshed first so it holds both queued rows; without that, selecting row 1
		// has nothing to select.
		downloading.refresh();
		downloading.setRowSelectionInterval(1, 1);
		// Collects single-row UPDATE events from the table model. A CopyOnWriteArrayList is used
		// because these events can be fired by download threads while the test thread reads the
		// list.
		List<Integer> updatedRows = new CopyOnWriteArrayList<Integer>();
		downloading.getModel().addTableModelListener(ev -> {
			if (ev.getType() == TableModelEvent.UPDATE && ev.getFirstRow() == ev.getLastRow()) {
				updatedRows.add(ev.getFirstRow());
			}
		});
		bar.refreshButtons();
		assertTrue(bar.startButton.isEnabled());
		assertFalse(bar.stopButton.isEnabled());

		// start: the site's downloader runs the task until the server holds the second half
		site.gate = new CountDownLatch(1);
		bar.startButton.doClick();
		// Waits until some bytes have arrived; the gate then keeps the task in state 2, so the
		// stop button can be checked as enabled.
		await(() -> e.getDownloadedBytes() > 0);
		assertEquals(2, e.getState());
		bar.refreshButtons();
		assertTrue(bar.stopButton.isEnabled());
		assertFalse(bar.startButton.isEnabled());

		// stop: 正在停止, then stopped once the progress thread sees it
		bar.stopButton.doClick();
		assertEquals(9, e.getState());
		// Opening the gate lets the held transfer continue, so the stop request can be noticed and
		// the state can settle at 3.
		site.gate.countDown();
		await(() -> e.getState() == 3);
		assertEquals(Arrays.asList(first, e), frame.registry.getQueue());
		assertFalse(updatedRows.isEmpty());
		assertFalse(updatedRows.toString(), updatedRows.contains(0)); // the row of e, not of its state
		// The saved file is shorter than the served video, so stopping left a partial file instead
		// of a finished one.
		assertTrue(new File(dir.getRoot(), "Clip AB.flv").length() < site.video.length);

		bar.copyButton.doClick();
		assertEquals(e.getUrl(), ClipboardUtil.getClipboardText());

		// delete moves it to the recycle bin, restore brings back the selected entry alone
		bar.deleteButton.doClick();
		// Delete acts on the selected row 1, the entry e, and leaves first in the queue.
		assertEquals(Arrays.asList(first), frame.registry.getQueue());
		assertEquals(Arrays.asList(e), frame.registry.getRecycleBin());
		DownloadEntry other = MainWindowTest.entry("toolsite", "http://toolsite.example/2");
		frame.registry.getRecycleBin().add(other);
		// Selecting the recycle bin node makes the bin table the one the toolbar's restore and
		// delete act on.
		MainWindowTest.select(frame.directoryTree, "回收站");
		FileTable bin = frame.tablePanel.getRecycleBinTable();
		bin.setRowSelectionInterval(0, 0);
		bar.refreshButtons();
		assertTrue(bar.restoreButton.isEnabled());
		bar.restoreButton.doClick();
		assertEquals(Arrays.asList(first, e), frame.registry.getQueue());
		assertEquals(Arrays.asList(other), frame.registry.getRecycleBin());

		// deleted in the recycle bin, it is gone for good
		bin.refresh();
		bin.setRowSelectionInterval(0, 0);
		bar.refreshButtons();
		bar.deleteButton.doClick();
		assertTrue(frame.registry.getRecycleBin().isEmpty());
	}
}
