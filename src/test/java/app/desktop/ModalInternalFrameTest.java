/*
 * Drives ModalInternalFrame and ModalFocusManager on the event thread. The first test opens a
 * modal frame over two internal frames on a desktop. It checks that both frames become blocked,
 * that a second top-level frame and the menu are disabled while the main frame stays enabled, and
 * that closing the modal frame disposes it and undoes all of this. The second test checks that a
 * focus pass finds nothing to focus for a component outside any window, and succeeds for a dialog
 * that has no owner.
 */
package app.desktop;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ModalInternalFrameTest {

	@Test
	public void blocksTheOtherFramesWindowsAndMenusUntilItCloses() throws Exception {
		// A failed assertion comes back wrapped in InvocationTargetException and fails the test.
		SwingUtilities.invokeAndWait(() -> {
			JFrame main = new JFrame("desktop");
			JDesktopPane desktop = new JDesktopPane();
			main.setContentPane(desktop);
			JMenuBar menuBar = new JMenuBar();
			JMenu menu = new JMenu("文件");
			menuBar.add(menu);
			main.setJMenuBar(menuBar);
			BaseInternalFrame owner = new BaseInternalFrame("owner", true, true, true, true);
			BaseInternalFrame other = new BaseInternalFrame("other", true, true, true, true);
			desktop.add(owner);
			desktop.add(other);
			owner.setVisible(true);
			other.setVisible(true);
			main.setSize(400, 300);
			main.setVisible(true);
			JFrame second = new JFrame("second");
			// pack makes the frame displayable without showing it.
			second.pack();

			ModalInternalFrame modal = new ModalInternalFrame(owner, "modal", false, true);
			desktop.add(modal);
			modal.setVisible(true);
			assertTrue(owner.isBlocked());
			assertTrue(other.isBlocked());
			assertFalse(second.isEnabled());
			// The frame holding the desktop stays enabled, unlike the separate second frame.
			assertTrue(main.isEnabled());
			assertFalse(menu.isEnabled());

			modal.doDefaultCloseAction();
			assertTrue(modal.isDisposed());
			assertFalse(owner.isBlocked());
			assertFalse(other.isBlocked());
			assertTrue(second.isEnabled());
			assertTrue(menu.isEnabled());
			second.dispose();
			main.dispose();
		});
	}

	/** A window that a modal frame could block, owned by no frame. */
	static class OwnerlessDialog extends Window implements DialogInternalFrame {
		/**
		 * A null owner makes this a top-level window with no parent.
		 */
		OwnerlessDialog() { super((Window) null); }
		public void setBlocked(boolean blocked, BaseInternalFrame frame) {}
		public void setBlocked(boolean blocked, Window window) {}
		public boolean isBlocked() { return false; }
		public boolean tryFocus(WindowEvent event) { return false; }
	}

	@Test
	public void focusPassSkipsComponentsWithoutWindowAndTakesOwnerlessDialogs() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A detached button has no window ancestor, so there is nothing to focus, and the
			// event can be null.
			assertFalse(ModalFocusManager.tryFocusWindows(Arrays.asList(new JButton("loose")), null));
			OwnerlessDialog dialog = new OwnerlessDialog();
			WindowEvent event = new WindowEvent(dialog, WindowEvent.WINDOW_GAINED_FOCUS, new JFrame("other"));
			assertTrue(ModalFocusManager.tryFocusWindows(Arrays.asList(dialog), event));
			dialog.dispose();
		});
	}
}
