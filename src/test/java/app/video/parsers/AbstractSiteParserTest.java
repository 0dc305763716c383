/*
 * Checks how AbstractSiteParser.toFlvFileName builds a file name from a given name or, failing
 * that, the title.
 */
package app.video.parsers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbstractSiteParserTest {

    @Test
    public void nameFromTitleDropsForbiddenCharacters() {
        String title = "  My a\\b/c:d*e?f\"g<h>i|j。k，l.m,n  ";
        // The title is trimmed, and \ / : * ? " < > | together with the full-width and ASCII stop
        // and comma are removed before .flv is added.
        assertEquals("My abcdefghijklmn.flv", AbstractSiteParser.toFlvFileName(null, title));
        // An empty given name falls back to the title, just as null does.
        assertEquals("clip.flv", AbstractSiteParser.toFlvFileName("", "clip"));
    }

    @Test
    public void givenNameGetsFlvExtensionOnce() {
        assertEquals("clip.FLV", AbstractSiteParser.toFlvFileName("clip.FLV", "title"));
        // An existing .flv ending in any letter case is kept, and .flv is added after any other
        // extension.
        assertEquals("clip.mp4.flv", AbstractSiteParser.toFlvFileName("clip.mp4", "title"));
    }
}
