/*
 * Reads and writes text files and Java-serialized object files, and moves both through FileCrypto
 * using a temporary copy in the TextUtil system temp directory. The fetch methods decrypt a file
 * from dir into the temp directory under the same file name, read it back with readText,
 * readObject or readObjectList, then delete the temp copy. The send methods write the temp copy
 * first, encrypt it into dir, then delete it. The object and crypto methods report failure by
 * returning null, an empty string or nothing at all, rather than throwing.
 */
package app.kit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本类提供文件操作
 *
 */
public class FileHelper {
	/**
	 * 从文件读取本文
	 */
	public static StringBuffer readText(String filePath) throws Exception {
		// The charset name comes from an encoded constant run through ConstantStrings.decrypt
		// twice; readLines and writeText use the same constant, so their default reads and writes
		// use the same charset.
		return readText(filePath, ConstantStrings.decrypt(ConstantStrings
				.decrypt(HexCodec.decode("ae621f1705523b4700add06e88442a80"))));
	}

	/**
	 * 从文件读取本文
	 */
	public static StringBuffer readText(String filePath, String charset)
			throws Exception {
		StringBuffer text = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(filePath), charset));
		String temp = null;
		while ((temp = reader.readLine()) != null) {
			// readLine strips line terminators, so each line is re-joined with a decoded constant
			// string; the result ends with that string after the last line, and an empty file
			// yields an empty buffer.
			text.append(temp
					+ ConstantStrings.decrypt(ConstantStrings
							.decrypt(HexCodec
									.decode("3b8ed93c59c76da4684a8575e97d37d6"))));
		}
		reader.close();
		return text;
	}

	/**
	 * 按行读取文件内容
	 */
	public static String[] readLines(String filePath) throws Exception {
		return readLines(filePath, ConstantStrings.decrypt(ConstantStrings
				.decrypt(HexCodec.decode("ae621f1705523b4700add06e88442a80"))));
	}

	/**
	 * 按照指定编码，按行读取本文
	 */
	public static String[] readLines(String filePath, String charset)
			throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(filePath), charset));
		List<String> lines = new ArrayList<String>();
		String line;
		while ((line = reader.readLine()) != null) {
			lines.add(line);
		}
		reader.close();
		// The array is sized to the line count, so an empty file gives a zero-length array rather
		// than null.
		String[] result = new String[lines.size()];
		lines.toArray(result);
		return result;
	}

	/**
	 * 把文本内容写入文件
	 */
	public static void writeText(String filePath, String content)
			throws Exception {
		writeText(filePath, content, ConstantStrings.decrypt(ConstantStrings
				.decrypt(HexCodec.decode("ae621f1705523b4700add06e88442a80"))));
	}

	/**
	 * 把文本内容按照指定编码写入文件
	 */
	public static void writeText(String filePath, String content, String charset)
			throws Exception {
		String tempDir = "";
		// The directory is everything before the last File.separator. When there is none, the last
		// occurrence of a decoded constant string is used instead, and Math.max turns a missing
		// one (-1) into 0, so tempDir becomes empty. Example: with "/" as separator,
		// "data/out/a.txt" gives "data/out".
		if (filePath.lastIndexOf(File.separator) == -1) {
			tempDir = filePath.substring(
					0,
					Math.max(0, filePath.lastIndexOf(ConstantStrings.decrypt(ConstantStrings
							.decrypt(HexCodec
									.decode("1e8005b3734ac052684a8575e97d37d6"))))));
		} else {
			tempDir = filePath.substring(0, filePath.lastIndexOf(File.separator));
		}
		File tempDirHandle = new File(tempDir);
		// mkdirs creates any missing parent directories so that FileOutputStream below can open
		// the file.
		if (!tempDirHandle.exists()) {
			tempDirHandle.mkdirs();
		}
		// FileOutputStream truncates an existing file, so the content replaces it entirely; the
		// finally block closes the stream even when getBytes or write throws.
		FileOutputStream out = new FileOutputStream(filePath);
		try {
			out.write(content.getBytes(charset));
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 读取一个文件对象内容
	 */
	public static Object[] readObjectList(String path, String fileName) {
		try {

			// A missing file returns null, the same value as any failure below, not an empty
			// array.
			if (!new File(path + File.separator + fileName).exists())
				return null;
			ObjectInputStream oin = new ObjectInputStream(new FileInputStream(
					path + File.separator + fileName));
			List<Object> tempList = new ArrayList<Object>();
			Object tempObj = oin.readObject();
			// Objects are read until readObject returns null or throws, such as at end of stream.
			// The throw is caught here, so objects read before it are kept, and a null stored in
			// the stream also ends the list.
			while (tempObj != null) {
				tempList.add(tempObj);
				try {
					tempObj = oin.readObject();
				} catch (Exception ex) {
					tempObj = null;
				}
			}
			oin.close();
			return tempList.toArray();

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * 读取一个对象
	 */
	public static Object readObject(String dir, String name) {
		return readObject(dir + File.separator + name);
	}

	/**
	 * 本方法读取一个对象文件，如果不存在则返回null
	 */
	public static Object readObject(String path) {
		try {
			// Returns null for a missing file and for any failure in opening or deserializing, so
			// these cannot be told apart from a stored null object.
			if (!new File(path).exists())
				return null;
			ObjectInputStream oin = new ObjectInputStream(new FileInputStream(
					path));
			try {
				return oin.readObject();
			} finally {
				oin.close();
			}
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * 从一个加密城市文件接收密文文件，并且读取内容返回字符串
	 */
	public static String fetchText(String dir, String fileName) {
		try {
			// Decrypts the file in dir into the temp directory under the same name, with two
			// decoded constants as the first arguments. Any exception is ignored here, so the
			// outcome is seen only through readText below.
			FileCrypto
					.decryptFromResource(
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("bddd204252d08c706f264a638f59b306e79656c4789b4f5a6c58dc531e60b669684a8575e97d37d6"))),
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("be53ddb42051484231d9123905f5832a280f82429f4a4b8bb75e2aafab8a342bcace0d372f6a3ec6684a8575e97d37d6"))),
							dir + File.separator + fileName,
							TextUtil.getSystemTempDir() + File.separator
									+ fileName);
		} catch (Exception ex) {

		}
		Object text = null;
		try {
			text = readText(TextUtil.getSystemTempDir() + File.separator
					+ fileName);
		} catch (Exception ex) {
			// Returns an empty string when the temp file cannot be read; in that case this method
			// returns before the delete below.
			return "";
		}
		new File(TextUtil.getSystemTempDir() + File.separator + fileName)
				.delete();
		return text.toString();
	}

	/**
	 * 发送字符串到加密城市文件
	 */
	public static void sendText(String dir, String fileName,
			String content) {
		try {
			// Writes plaintext under the temp directory joined with "/", while encryption and
			// deletion use File.separator. encryptFromResource takes the destination in dir first
			// and the temp source second.
			writeText(TextUtil.getSystemTempDir() + "/" + fileName, content);
			FileCrypto
					.encryptFromResource(
							dir + File.separator + fileName,
							TextUtil.getSystemTempDir() + File.separator
									+ fileName,
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("bddd204252d08c70659c8f1cafb4bd5d0867b2e0d7c4fdac6c58dc531e60b669684a8575e97d37d6"))));
		} catch (Exception ex) {

		}
		// The plaintext temp copy is deleted whether or not encryption succeeded.
		new File(TextUtil.getSystemTempDir() + File.separator + fileName)
				.delete();
	}

	/**
	 * 从一个加密城市文件接收密文文件，并且读取内容返回对象
	 */
	public static Object fetchObject(String dir, String fileName) {
		Object object;
		try {
			FileCrypto
					.decryptFromResource(
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("bddd204252d08c706f264a638f59b306e79656c4789b4f5a6c58dc531e60b669684a8575e97d37d6"))),
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("be53ddb42051484231d9123905f5832a280f82429f4a4b8bb75e2aafab8a342bcace0d372f6a3ec6684a8575e97d37d6"))),
							dir + File.separator + fileName,
							TextUtil.getSystemTempDir() + File.separator
									+ fileName);
		} catch (Exception ex) {

		}
		// readObject returns null if no temp file was produced or deserialization failed; the
		// delete below runs in either case.
		object = readObject(TextUtil.getSystemTempDir(), fileName);
		new File(TextUtil.getSystemTempDir() + File.separator + fileName)
				.delete();
		return object;
	}

	/**
	 * 从一个加密城市文件接收密文文件，并且读取内容返回对象列表
	 */
	public static Object[] fetchObjects(String dir,
			String fileName) {
		Object[] objects;
		try {
			// Follows the same flow as fetchObject, except that the first decoded constant passed
			// to decryptFromResource differs and the temp file is read as a stream of objects.
			FileCrypto
					.decryptFromResource(
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("55e3121b2319f5484c8eb683b3ed9011ea8114b81863d1aa4189d069761ff4bb684a8575e97d37d6"))),
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("be53ddb42051484231d9123905f5832a280f82429f4a4b8bb75e2aafab8a342bcace0d372f6a3ec6684a8575e97d37d6"))),
							dir + File.separator + fileName,
							TextUtil.getSystemTempDir() + File.separator
									+ fileName);
		} catch (Exception ex) {

		}
		// null here means there was no temp file or a failure before the first object was read.
		objects = readObjectList(TextUtil.getSystemTempDir(), fileName);
		new File(TextUtil.getSystemTempDir() + File.separator + fileName)
				.delete();
		return objects;
	}

	/**
	 * 把对象写入文件
	 */
	public static void writeObject(String dir, Object obj, String name) {
		writeObject(dir + File.separator + name, obj);

	}

	/**
	 * 把对象写入文件
	 */
	public static void writeObject(String path, Object obj) {
		try {
			// FileOutputStream truncates any existing file, so the file holds only this one
			// object; exceptions are caught and the caller gets no result either way.
			ObjectOutputStream oout = new ObjectOutputStream(
					new FileOutputStream(path));
			oout.writeObject(obj);
			oout.flush();
			oout.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * 发送一个对象到加密城市文件
	 */
	public static void sendObject(String dir, String name, Object obj) {
		// obj has static type Object, so Java wraps it in a one-element varargs array rather than
		// spreading it, even when it is an array at runtime.
		sendObjects(dir, name, obj);
	}

	/**
	 * 写入一组对象文件
	 */
	public static void writeObjects(String writePath, String writeFileName,
			Object... writeObjs) {
		try {
			ObjectOutputStream oout = new ObjectOutputStream(
					new FileOutputStream(writePath + File.separator
							+ writeFileName));
			// All objects share one ObjectOutputStream and its single stream header, which lets
			// readObjectList read them back in order through one ObjectInputStream.
			for (Object obj : writeObjs) {
				oout.writeObject(obj);
				oout.flush();
			}
			oout.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * 发送一组对象文件到加密城市文件
	 */
	public static void sendObjects(String dir, String fileName,
			Object... writeObjs) {
		// The temp copy is written first; writeObjects catches its own exceptions, so encryption
		// runs on whatever file exists at that path.
		writeObjects(TextUtil.getSystemTempDir(), fileName, writeObjs);
		try {
			FileCrypto
					.encryptFromResource(
							dir + File.separator + fileName,
							TextUtil.getSystemTempDir() + File.separator
									+ fileName,
							ConstantStrings
									.decrypt(ConstantStrings
											.decrypt(HexCodec
													.decode("bddd204252d08c70659c8f1cafb4bd5d0867b2e0d7c4fdac6c58dc531e60b669684a8575e97d37d6"))));
		} catch (Exception ex) {
		}
		// The temp copy is deleted whatever the outcome of encryption.
		new File(TextUtil.getSystemTempDir() + File.separator + fileName)
				.delete();
	}
}
