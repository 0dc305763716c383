/*
 * Checks TextUtil's size, division and clock formatting at their boundaries.
 */
package app.kit;

import static org.junit.Assert.assertEquals;

import java.text.DecimalFormatSymbols;
import org.junit.Test;

public class TextUtilTest {

    @Test
    public void formatSizePicksUnitAtEach1024() {
        // The decimal separator comes from the default locale, so the expected text is built with
        // it instead of a fixed dot.
        char sep = new DecimalFormatSymbols().getDecimalSeparator();
        assertEquals("1023B", TextUtil.formatSize(1023L));
        assertEquals("1KB", TextUtil.formatSize(1024L));
        // 1364 / 1024 = 1.332…, which is cut to two decimals: 1.33KB.
        assertEquals("1" + sep + "33KB", TextUtil.formatSize(1364L)); // two decimals at most
        assertEquals("1MB", TextUtil.formatSize(1024L * 1024));
        assertEquals("1GB", TextUtil.formatSize(1024L * 1024 * 1024));
        assertEquals("1024GB", TextUtil.formatSize(1024L * 1024 * 1024 * 1024)); // no larger unit
    }

    @Test
    public void divideLongRoundsHalfUpAndGuardsZero() {
        // 1 / 8 = 0.125 rounds half up to 0.13, and 2 / 3 = 0.666… to 0.67; a zero divisor gives 0
        // instead of throwing.
        assertEquals(0.13f, TextUtil.divideLong(1, 8, 2), 0f);
        assertEquals(0.67f, TextUtil.divideLong(2, 3, 2), 0f);
        assertEquals(0f, TextUtil.divideLong(5, 0, 2), 0f);
    }

    @Test
    public void formatDurationClock() {
        assertEquals("00:00:59", TextUtil.formatDurationClock(59));
        assertEquals("01:02:05", TextUtil.formatDurationClock(3725));
        // 90061 s is 25 h + 61 s, and the hours are not wrapped at 24.
        assertEquals("25:01:01", TextUtil.formatDurationClock(90061));
    }
}
