/*
 * Turns + back into a space and %XX escapes back into UTF-8 chars.
 */
package app.kit;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * URL解码（UTF-8），Codec.encode 的逆运算
 */
public class SessionCodec {

	public static String parse(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
