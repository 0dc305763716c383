/*
 * Round-trips CJK text, a space, and the characters &, = and . through Codec.encode and
 * SessionCodec.parse; encode gives UTF-8 percent escapes with + for a space, and parse also
 * accepts %20.
 */
package app.kit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodecTest {

    @Test
    public void encodeAndParseRoundTrip() {
        String text = "中文 a&b=c.flv";
        String encoded = Codec.encode(text);
        assertEquals("%E4%B8%AD%E6%96%87+a%26b%3Dc.flv", encoded);
        assertEquals(text, SessionCodec.parse(encoded));
        assertEquals("a b", SessionCodec.parse("a%20b"));
    }
}
