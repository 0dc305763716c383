/*
 * Runs SiteLoader.fetch against a LocalSite into a temporary folder, with a table stub that counts
 * row updates. One test follows the site's redirect and checks the saved bytes, the total size and
 * that progress was reported. The other checks that a refused answer and an unknown path both
 * return false and write no file.
 */
package app.build;

import static org.junit.Assert.*;

import app.download.DownloadEntry;
import app.download.TaskRegistry;
import app.net.Connection;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SiteLoaderFetchTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private LocalSite site;
	/**
	 * JUnit builds a new instance for each test, so the client, the entry and the update count
	 * start fresh every time.
	 */
	private HttpClient client = new TaskRegistry().createClient();
	private DownloadEntry entry = new DownloadEntry();
	private int updates;
	private Connection table = new Connection() {
		public void updateRow(int row) {
			updates++;
		}

		public void refresh() {
		}

		public void addRow(Object row) {
		}
	};

	@Before
	public void setUp() throws Exception {
		site = new LocalSite();
		entry.setFileName("video.flv");
	}

	@After
	public void tearDown() {
		site.close();
	}

	private boolean fetch(String path) {
		return SiteLoader.fetch(client, new GetMethod(site.base + path), entry, table, dir.getRoot().getPath());
	}

	@Test
	public void followsTheRedirectAndSavesTheVideo() throws Exception {
		assertTrue(fetch("/moved"));
		assertArrayEquals(site.video, Files.readAllBytes(new File(dir.getRoot(), "video.flv").toPath()));
		// The expected total is the video's 50000 bytes.
		assertEquals(site.video.length, entry.getTotalBytes());
		assertTrue(updates > 0);
	}

	@Test
	public void refusedOrMissingPagesSaveNothing() {
		assertFalse(fetch("/refused"));
		// The server has no context for /missing, so it answers 404.
		assertFalse(fetch("/missing"));
		assertFalse(new File(dir.getRoot(), "video.flv").exists());
	}
}
