/*
 * Reads and writes plain text on the system clipboard.
 */
package app.kit;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * 本类提供剪贴板的功能性函数
 */
public class ClipboardUtil {

	public static String getClipboardText() throws Exception {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Throws when the clipboard holds no text, such as an image, rather than returning null.
		return (String) clipboard.getData(DataFlavor.stringFlavor);
	}

	public static void setClipboardText(String text) {
		StringSelection selection = new StringSelection(text);
		// The selection also serves as its own clipboard owner, so no separate owner object is
		// needed.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
