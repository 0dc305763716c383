/*
 * Exercises Base64's static and instance encoders and its decoder: padding for one to three input
 * bytes, a round trip of all 256 byte values, line chunking at 76 characters with CRLF, and a
 * lenient decoder that skips bytes outside the alphabet and accepts missing padding. The b and s
 * helpers convert through US-ASCII, so output can be compared as plain strings.
 */
package app.task;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Base64Test {

    private static byte[] b(String s) { return s.getBytes(StandardCharsets.US_ASCII); }

    private static String s(byte[] b) { return new String(b, StandardCharsets.US_ASCII); }

    @Test
    public void paddingForOneTwoAndThreeBytes() {
        assertEquals("TWFu", s(Base64.encodeBase64(b("Man"))));
        assertEquals("TWE=", s(Base64.encodeBase64(b("Ma"))));
        assertEquals("TQ==", s(Base64.encodeBase64(b("M"))));
        assertEquals("Ma", s(Base64.decodeBytes(b("TWE="))));
        assertEquals("M", s(Base64.decodeBytes(b("TQ=="))));
    }

    @Test
    public void roundTripOfEveryByteValue() {
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) all[i] = (byte) i;
        byte[] encoded = new Base64().encode(all);
        // 256 bytes make 85 full three-byte groups plus one byte, so 86 quads × 4 = 344
        // characters, with no line breaks from the instance encode.
        assertEquals(344, encoded.length);
        assertArrayEquals(all, new Base64().decode(encoded));
    }

    @Test
    public void chunkedOutputBreaksLinesAfter76Chars() {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        String plain = s(Base64.encodeBase64(data));
        // 100 bytes encode to 34 quads, 136 characters. The line breaks after 76 characters, and
        // CRLF also ends the last line.
        assertEquals(plain.substring(0, 76) + "\r\n" + plain.substring(76) + "\r\n", s(Base64.encodeChunked(data)));
        assertArrayEquals(data, Base64.decodeBytes(Base64.encodeChunked(data)));
        // 57 bytes encode to exactly 76 characters; the one CRLF makes 78.
        assertEquals(78, Base64.encodeChunked(new byte[57]).length); // exactly one full line
    }

    @Test
    public void decodeSkipsCharactersOutsideAlphabet() {
        assertEquals("Man", s(Base64.decodeBytes(b("T W*F\tu!"))));
        assertEquals("", s(Base64.decodeBytes(b("=="))));
        // The bytes 0xC3 and 0x80 are skipped by decode.
        assertEquals("Man", s(Base64.decodeBytes(new byte[] {'T', (byte) 0xC3, 'W', 'F', (byte) 0x80, 'u'})));
        assertFalse(Base64.isValidBase64(new byte[] {'T', 'W', 'F', (byte) 0xFF}));
    }

    @Test
    public void unpaddedInputDecodesItsTail() {
        assertEquals("Ma", s(Base64.decodeBytes(b("TWE"))));
        assertEquals("ManM", s(Base64.decodeBytes(b("TWFuTQ"))));
    }

    @Test
    public void isValidBase64() {
        assertTrue(Base64.isValidBase64(b("TWE=\r\nTQ==")));
        assertFalse(Base64.isValidBase64(b("TW*u")));
    }
}
