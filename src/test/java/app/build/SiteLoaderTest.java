/*
 * Checks how SiteLoader matches a link to a site name through the static siteNames and
 * siteLinkPrefixes tables. Each test swaps these tables for three sample sites and restores them
 * afterwards. detectSite ignores case, a prefix joined by the list marker matches any of its
 * parts, and a pattern prefix matches only the hosts it lists. A link that matches nothing gives
 * an empty name.
 */
package app.build;

import static org.junit.Assert.assertEquals;

import download.transfer.TaskStore;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class SiteLoaderTest {
    private String[] savedNames;
    private HashMap savedLinkPrefixes;

    @Before
    public void setUp() {
        savedNames = SiteLoader.siteNames;
        // Copied, because the map itself is cleared and refilled below and again in tearDown.
        savedLinkPrefixes = new HashMap(SiteLoader.siteLinkPrefixes);
        String list = TaskStore.decodeText("5e8e51903e35425a684a8575e97d37d6");
        String pattern = TaskStore.decodeText("5da272552dfea423684a8575e97d37d6");
        // Lookups must pass the null slot without failing for any assertion below to hold.
        SiteLoader.siteNames = new String[] {null, "alpha", "beta", "gamma"}; // loadSites leaves nulls
        SiteLoader.siteLinkPrefixes.clear();
        SiteLoader.siteLinkPrefixes.put("alpha", "http://v.alpha.example/");
        SiteLoader.siteLinkPrefixes.put("beta", "http://a.beta.example/" + list + "http://b.beta.example/");
        // The v|www group limits gamma to those two hosts, as the img link in
        // patternNeedsNonEmptyMatch shows.
        SiteLoader.siteLinkPrefixes.put("gamma", "(?:" + pattern + ")?http://(v|www)\\.gamma\\.example/");
    }

    @After
    public void tearDown() {
        SiteLoader.siteNames = savedNames;
        SiteLoader.siteLinkPrefixes.clear();
        SiteLoader.siteLinkPrefixes.putAll(savedLinkPrefixes);
    }

    @Test
    public void plainPrefix() {
        assertEquals("alpha", SiteLoader.detectSite("http://V.ALPHA.example/video/1.html")); // any case
        assertEquals("alpha", SiteLoader.resolveSiteName("http://v.alpha.example/video/1.html"));
        // The same domain with www instead of v does not match the prefix.
        assertEquals("", SiteLoader.resolveSiteName("http://www.alpha.example/video/1.html"));
        assertEquals("", SiteLoader.resolveSiteName("http://example.org/video"));
    }

    @Test
    public void prefixListMatchesAnyEntry() {
        assertEquals("beta", SiteLoader.resolveSiteName("http://a.beta.example/x"));
        assertEquals("beta", SiteLoader.resolveSiteName("http://b.beta.example/x"));
        // A third host that is not in the list gives no site.
        assertEquals("", SiteLoader.resolveSiteName("http://c.beta.example/x"));
    }

    @Test
    public void patternNeedsNonEmptyMatch() {
        assertEquals("gamma", SiteLoader.resolveSiteName("http://v.gamma.example/show/1.html"));
        assertEquals("gamma", SiteLoader.resolveSiteName("http://www.gamma.example/show/1.html"));
        assertEquals("", SiteLoader.resolveSiteName("http://img.gamma.example/show/1.html"));
    }
}
