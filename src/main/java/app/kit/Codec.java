/*
 * URL-encodes text as UTF-8, so a space becomes + and an ideograph becomes several %XX escapes.
 */
package app.kit;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * URL编码（UTF-8）
 */
public class Codec {

	public static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
