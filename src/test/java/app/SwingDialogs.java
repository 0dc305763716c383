package app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers a message or confirm dialog that the code under test opened on the event thread.
 */
public class SwingDialogs {

	/**
	 * Waits for the dialog with this title, answers it with the given option and returns its text.
	 */
	public static String answer(String title, Object option) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeAndWait(() -> pane.setValue(option));
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog titled " + title);
	}

	/**
	 * Waits until the condition holds, for at most ten seconds.
	 */
	public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached in time");
		}
	}

	/**
	 * The first component of the type under root, with this text when the text is not null.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
