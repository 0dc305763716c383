/*
 * Runs downloads end to end: a link for a site registered with LocalSite is entered in
 * NewTaskDialog and confirmed, then the queued entry is followed until it finishes or fails. A
 * finished download must write the served video as Clip AB.flv and move the entry from the queue
 * to the downloaded list. A site whose server is closed leaves the entry failed, in state 5, still
 * in the queue.
 */
package app.task.download;

import static app.SwingDialogs.await;
import static app.SwingDialogs.find;
import static org.junit.Assert.*;

import app.WorkingDir;
import app.build.LocalSite;
import app.download.DownloadEntry;
import app.ui.frame.MainFrame;
import app.ui.frame.NewTaskDialog;
import app.ui.frame.NewTaskDialogTest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class DownloadTaskTest {
	@Rule
	public WorkingDir dir = new WorkingDir();
	private LocalSite site;
	private MainFrame frame;

	@Before
	public void setUp() throws Exception {
		site = new LocalSite();
		frame = new MainFrame();
	}

	@After
	public void tearDown() {
		site.close();
	}

	/**
	 * Fills the dialog for an immediate start with no rename and clicks confirm. It returns queue
	 * entry 0, which is the one entry each test queues.
	 */
	private DownloadEntry download(String siteName) {
		NewTaskDialog dialog = new NewTaskDialog(frame);
		NewTaskDialogTest.fill(dialog, site.link(siteName), dir.getRoot().getPath(), "", false);
		find(dialog.getContentPane(), JButton.class, "确认").doClick();
		return (DownloadEntry) frame.registry.getQueue().get(0);
	}

	@Test
	public void savesTheVideoUnderItsTitleAndMovesItToTheDownloadedList() throws Exception {
		site.register("dlsite");
		DownloadEntry e = download("dlsite");
		await(() -> e.getState() == 4);
		assertArrayEquals(site.video, Files.readAllBytes(new File(dir.getRoot(), "Clip AB.flv").toPath()));
		assertEquals(site.video.length, e.getTotalBytes());
		assertEquals(100, e.getPercent());
		assertTrue(frame.registry.getQueue().isEmpty());
		List downloaded = frame.registry.getDownloadedTasks();
		assertEquals(1, downloaded.size());
		assertSame(e, downloaded.get(0));
	}

	@Test
	public void aSiteThatDoesNotAnswerFails() throws Exception {
		site.register("downsite");
		// Closing the server after registering keeps the site known while its link goes
		// unanswered.
		site.close();
		DownloadEntry e = download("downsite");
		await(() -> e.getState() == 5);
		assertTrue(frame.registry.getQueue().contains(e));
		assertTrue(frame.registry.getDownloadedTasks().isEmpty());
	}
}
