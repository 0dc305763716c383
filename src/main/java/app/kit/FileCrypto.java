/*
 * Stand-in: the program keeps its data files encrypted with keys that are hidden strings, so
 * these methods copy the file unchanged instead of decrypting or encrypting it.
 */
package app.kit;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileCrypto {

	public static void decryptFromResource(String algorithm, String key, String from, String to) throws Exception {
		Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void encryptFromResource(String to, String from, String key) throws Exception {
		Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
	}
}
