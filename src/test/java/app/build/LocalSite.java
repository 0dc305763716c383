package app.build;

import app.video.parsers.SimpleSiteParser;
import com.sun.net.httpserver.HttpServer;
import download.transfer.TaskStore;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * A video site on 127.0.0.1 for the tests: a page naming the video, the video itself, a redirect
 * to it and a refused page, answering under the header names that SiteLoader.fetch asks for.
 */
public class LocalSite {
	// the header names and the refusal marker as the code asks for them (hidden strings, not decoded)
	static final String TYPE = TaskStore.decodeText("d929ab6c98193450b19b73413229d9b69bdfab590ff156a6684a8575e97d37d6");
	static final String REFUSED = TaskStore.decodeText("3cda07072cc878841fa6ebf5d5246b09684a8575e97d37d6");
	static final String LOCATION = TaskStore.decodeText("a923787fa979ad048e29eaf5a7031b64684a8575e97d37d6");
	static final String SIMPLE_PARSER_ID = "b2115b822f5f08057043e4b85efc9736";

	public final byte[] video = new byte[50000];
	public final String base;
	// when set, the video stops after its first half until the latch is released
	public volatile CountDownLatch gate;
	private final HttpServer server;

	public LocalSite() throws Exception {
		for (int i = 0; i < video.length; i++) {
			video[i] = (byte) (i * 31);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/site/", ex -> {
			byte[] page = "<html><title>Clip: A/B?</title><a href=\"clip1\">play</a></html>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		server.createContext("/v/", ex -> {
			ex.getResponseHeaders().add(TYPE, "video/x-flv");
			ex.sendResponseHeaders(200, video.length);
			OutputStream out = ex.getResponseBody();
			try {
				out.write(video, 0, video.length / 2);
				out.flush();
				if (gate != null) {
					gate.await();
				}
				out.write(video, video.length / 2, video.length - video.length / 2);
			} catch (Exception e) {
			}
			ex.close();
		});
		server.createContext("/moved", ex -> {
			ex.getResponseHeaders().add(LOCATION, base + "/v/clip1");
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		server.createContext("/refused", ex -> {
			ex.getResponseHeaders().add(TYPE, "text/html " + REFUSED);
			ex.sendResponseHeaders(200, 0);
			ex.close();
		});
		server.start();
	}

	/**
	 * Puts the site into SiteLoader as loadSites would: its name, its link prefix, the
	 * configuration of SimpleSiteParser (title pattern, video pattern, video prefix) and the parser.
	 */
	public void register(String name) {
		ArrayList conf = new ArrayList();
		conf.add(new ArrayList(Arrays.asList("<title>(.*?)</title>", "href=\"(.*?)\"", base + "/v/")));
		SiteLoader.siteConfigs.put(SIMPLE_PARSER_ID, conf);
		SiteLoader.siteNames = new String[] { name };
		SiteLoader.siteLinkPrefixes.put(name, base + "/");
		SiteLoader.siteParsers.put(name, new SimpleSiteParser());
	}

	public String link(String name) {
		return base + "/site/" + name;
	}

	public void close() {
		server.stop(0);
	}
}
