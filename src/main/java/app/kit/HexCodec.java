/*
 * Turns pairs of hex digits into chars, one char per byte value.
 */
package app.kit;

/**
 * 十六进制编码：每两个十六进制字符是一个字节（ISO-8859-1）
 */
public class HexCodec {

	public static String decode(String hex) {
		// An odd length drops the last digit: "414" gives "A".
		char[] chars = new char[hex.length() / 2];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(chars);
	}
}
