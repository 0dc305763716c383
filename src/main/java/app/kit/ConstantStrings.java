/*
 * Stand-in: the program's own strings are hidden and the key that decrypts them is not part of
 * this source, so decrypt returns the text as it is.
 */
package app.kit;

public class ConstantStrings {

	public static String decrypt(String text) {
		return text;
	}
}
