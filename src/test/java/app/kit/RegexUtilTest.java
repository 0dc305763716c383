/*
 * Pins down RegexUtil's group helpers on one source string, and what each returns when nothing
 * matches: an empty string, an empty array, or an array of nulls sized by the group count.
 */
package app.kit;

import static org.junit.Assert.*;

import org.junit.Test;

public class RegexUtilTest {
    private static final String SOURCE = "x=1; y = 22 ;";

    @Test
    public void firstAndAllMatchesReturnGroupOne() {
        assertEquals("1", RegexUtil.firstMatch("=\\s*(\\d+)", SOURCE));
        assertEquals("", RegexUtil.firstMatch("z=(\\d+)", SOURCE));
        assertArrayEquals(new String[] {"1", "22"}, RegexUtil.allMatches("=\\s*(\\d+)", SOURCE));
        assertEquals(0, RegexUtil.allMatches("z=(\\d+)", SOURCE).length);
    }

    @Test
    public void matchGroupsTakesFirstMatchOnly() {
        assertArrayEquals(new String[] {"x", "1"}, RegexUtil.matchGroups("(\\w)\\s*=\\s*(\\d+)", SOURCE, 2));
        assertArrayEquals(new String[] {null, null}, RegexUtil.matchGroups("(z)=(\\d+)", SOURCE, 2));
    }

    @Test
    public void matchAllGroupsTrimsEveryGroup() {
        // The first group of the second match is "y " with its trailing space, and the second
        // group is " 22 "; both come back trimmed to y and 22.
        String[][] all = RegexUtil.matchAllGroups("(\\w\\s*)=([^;]*);", SOURCE, 2);
        assertArrayEquals(new String[][] {{"x", "1"}, {"y", "22"}}, all);
    }
}
