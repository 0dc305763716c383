/*
 * Blocks and unblocks a set of windows and internal dialog frames around a modal operation, then
 * moves focus back to a suitable window. Each element of the collections passed in is either a
 * DialogInternalFrame, which is blocked through setBlocked, or a Window, which is disabled through
 * setEnabled. The unblock methods finish by focusing a given component or, failing that, the first
 * focusable element of the collection. A single shared instance listens to the keyboard focus
 * manager, and its fields carry a deferred focus request from one call to a later focus event.
 */
package app.desktop;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import app.ui.busy.ComponentWindows;

class ModalFocusManager implements PropertyChangeListener {

  private static final String focusedWindowProperty = "focusedWindow";

  private static final String permanentFocusOwnerProperty = "permanentFocusOwner";

  /**
   * Created when the class loads; its constructor registers it with the current keyboard focus
   * manager for both properties, and nothing here removes it.
   */
  protected static final ModalFocusManager INSTANCE = new ModalFocusManager();

  /**
   * Window to bring to front once the pending focus change completes; a non-null value means a
   * deferred request is waiting, which propertyChange checks first.
   */
  private Window activeWindow;

  private JInternalFrame activeFrame;

  /**
   * Window that must gain focus for the deferred bring-to-front to run; if any other window gains
   * focus first, the request is dropped.
   */
  private Window savedFocus;

  /**
   * Frame set by markCandidate; the next focusWindowChain call clears it, and that call is dropped
   * if its event window equals this frame.
   */
  private Window candidateFrame;

  private ModalFocusManager() {

    // Starts with no deferred request.
    rememberFocus(null, null, null);
    KeyboardFocusManager.getCurrentKeyboardFocusManager()
      .addPropertyChangeListener(focusedWindowProperty, this);
    KeyboardFocusManager.getCurrentKeyboardFocusManager()
      .addPropertyChangeListener(permanentFocusOwnerProperty, this);
  }

  protected static void blockWindows(final Collection _wl, final BaseInternalFrame _frame) {

    Iterator it = _wl.iterator();
    while (it.hasNext()) {
      blockWindow(it.next(), _frame);
    }
  }

  /**
   * Elements that are not a DialogInternalFrame are cast to Window, so any other element type
   * throws ClassCastException.
   */
  private static void blockWindow(final Object _window, final BaseInternalFrame _frame) {

    if (_window instanceof DialogInternalFrame) {
      ((DialogInternalFrame) _window).setBlocked(true, _frame);
    } else {
      ((Window) _window).setEnabled(false);
    }
  }

  protected static void blockWindowsFor(final Collection _wl, final Window _window) {

    Iterator it = _wl.iterator();
    while (it.hasNext()) {
      blockWindowFor(it.next(), _window);
    }
  }

  private static void blockWindowFor(final Object _window, final Window _forWindow) {

    if (_window instanceof DialogInternalFrame) {
      ((DialogInternalFrame) _window).setBlocked(true, _forWindow);
    } else {
      ((Window) _window).setEnabled(false);
    }
  }

  protected static void unblockWindows(
      final Collection _wl,
      final BaseInternalFrame _frame,
      final Component _comp) {

    Iterator it = _wl.iterator();
    while (it.hasNext()) {
      unblockWindow(it.next(), _frame);
    }
    // Focus is moved only after every element is unblocked, because focusComponent treats blocked
    // dialogs and disabled windows as unselectable.
    focusComponent(_wl, _comp);
  }

  private static void unblockWindow(final Object _window, final BaseInternalFrame _frame) {

    if (_window instanceof DialogInternalFrame) {
      ((DialogInternalFrame) _window).setBlocked(false, _frame);
    } else {
      ((Window) _window).setEnabled(true);
    }
  }

  protected static void unblockWindowsFor(
      final Collection _wl,
      final Window _window,
      final Component _comp) {

    Iterator it = _wl.iterator();
    while (it.hasNext()) {
      unblockWindowFor(it.next(), _window);
    }
    focusComponent(_wl, _comp);
  }

  private static void unblockWindowFor(final Object _window, final Window _forWindow) {

    if (_window instanceof DialogInternalFrame) {
      ((DialogInternalFrame) _window).setBlocked(false, _forWindow);
    } else {
      ((Window) _window).setEnabled(true);
    }
  }

  /**
   * A DialogInternalFrame counts as focusable only when unblocked, another Window only when
   * enabled, and a component with no window never; in those cases the first focusable element of
   * the collection takes focus instead.
   */
  private static void focusComponent(final Collection _wl, final Component _comp) {

    if (_comp == null) {
      tryFocusWindows(_wl, null);
    } else {
      Window w = ComponentWindows.windowFor(_comp);
      boolean unselectable = true;
      if (w == null) {
        unselectable = true;
      } else if (w instanceof DialogInternalFrame) {
        DialogInternalFrame dlg = (DialogInternalFrame) w;
        unselectable = dlg.isBlocked();
      } else {
        unselectable = !w.isEnabled();
      }

      if (unselectable) {
        tryFocusWindows(_wl, null);
      } else {
        JInternalFrame frame = null;
        // When the component sits inside an internal frame, that frame is also deiconified, raised
        // and selected.
        Component c = ComponentWindows.getRootContainer(_comp);
        if (c instanceof JInternalFrame) {
          frame = (JInternalFrame) c;
        }
        focusWindowChain(w, frame, null);
        // The component's own focus request is queued so that it runs after the window chain has
        // been raised.
        requestFocusLater(_comp);
      }
    }
  }

  /**
   * Returns true as soon as one element takes focus, and false for an empty collection. For
   * example, with a blocked dialog A, a disabled window B and an enabled window C, the first pass
   * skips A and B and focuses C, so A is never asked.
   */
  protected static boolean tryFocusWindows(final Collection _wl, WindowEvent _evt) {

    boolean focused = false;
    Iterator it = _wl.iterator();

    // First pass: blocked windows are skipped:
    while (it.hasNext()) {
      if (tryFocusOne(it.next(), _evt, false)) {
        focused = true;
        break;
      }
    }
    // If nothing could be focused, let blocked windows
    // try to take the focus as well:
    if (!focused) {
      it = _wl.iterator();
      while (it.hasNext()) {
        if (tryFocusOne(it.next(), _evt, true)) {
          focused = true;
          break;
        }
      }
    }
    return focused;
  }

  /**
   * A blocked dialog that is not a Window is asked to tryFocus only in the second pass. Any other
   * component is resolved to its window, and an element that is itself a JInternalFrame is also
   * selected.
   */
  private static boolean tryFocusOne(final Object _o, final WindowEvent _evt,
      final boolean _includeBlocked) {

    if (_o instanceof Window) {
      return tryFocusWindow((Window) _o, null, _evt, _includeBlocked);
    } else if (_o instanceof DialogInternalFrame && ((DialogInternalFrame) _o).isBlocked()) {
      return _includeBlocked && ((DialogInternalFrame) _o).tryFocus(_evt);
    } else if (_o instanceof Component) {
      Window w = ComponentWindows.windowFor((Component) _o);
      JInternalFrame frame = null;
      if (_o instanceof JInternalFrame) {
        frame = (JInternalFrame) _o;
      }
      return tryFocusWindow(w, frame, _evt, _includeBlocked);
    } else {
      return false;
    }
  }

  /**
   * Returns whether focus was taken. A blocked dialog tries only when _includeBlocked is set, and
   * an unblocked one is raised unless the event's opposite window is its own owning frame and that
   * frame is iconified. Any other window must be non-null and enabled.
   */
  private static boolean tryFocusWindow(
      final Window _window,
      final JInternalFrame _frame,
      final WindowEvent _evt,
      final boolean _includeBlocked) {
    if (_window instanceof DialogInternalFrame) {
      DialogInternalFrame w = (DialogInternalFrame) _window;
      if (w.isBlocked()) {
        return (_includeBlocked) ? w.tryFocus(_evt) : false;
      } else {
        Frame frame = getFrameOf(_window);
        // Skip focus if the opposite window is this window's
        // own frame and that frame is iconified:
        if (_evt != null && frame != null
            && frame.equals(_evt.getOppositeWindow())
            && hasIconifiedWindow(_evt.getOppositeWindow())) {
          return false;
        }
        focusWindowChain(_window, _frame, eventWindow(_evt));
        return true;
      }
    } else {
      if (_window != null && _window.isEnabled()) {
        focusWindowChain(_window, _frame, eventWindow(_evt));
        return true;
      } else {
        return false;
      }
    }
  }

  private static Window eventWindow(final WindowEvent _evt) {

    return (_evt == null) ? null : _evt.getWindow();
  }

  /**
   * The candidate is cleared on every call, and the request is dropped when the event window was
   * the candidate. When an event triggers the call while no window holds focus, the target is
   * stored rather than raised, and propertyChange raises it once the event window regains focus.
   */
  private static void focusWindowChain(
      final Window _window,
      final JInternalFrame _frame,
      final Window _evtWindow) {

    if (INSTANCE.clearCandidate(_evtWindow)) {
      return;
    }
    if (_window == null) {
      return;
    }
    if (_evtWindow != null && KeyboardFocusManager.getCurrentKeyboardFocusManager()
      .getFocusedWindow() == null) {
      INSTANCE.rememberFocus(_window, _frame,
                             _evtWindow);
    } else {
      bringToFront(_window, _frame);
    }
  }

  /**
   * For a non-frame window, the owning frame is raised and restored first, but only if it is
   * iconified; then the window itself is raised. A vetoed internal-frame change is only printed.
   */
  private static void bringToFront(final Window _window, final JInternalFrame _frame) {

    if (_window == null) {
      return;
    }
    if (_window instanceof Frame) {
      _window.toFront();
      restoreWindowState(_window);
    } else {
      Frame frame = getFrameOf(_window);
      if (frame != null && isIconified(frame)) {
        frame.toFront();
        restoreWindowState(frame);
      }
      _window.toFront();
    }
    if (_frame != null) {
      try {
        _frame.setIcon(false);
        _frame.toFront();
        _frame.setSelected(true);
      } catch (PropertyVetoException ex) {
        ex.printStackTrace(System.out);
      }
    }
  }

  private static void restoreWindowState(final Window _window) {

    if (_window instanceof Frame) {
      Frame frame = (Frame) _window;
      if (frame.getState() != Frame.NORMAL) {
        frame.setState(Frame.NORMAL);
      }
    }
  }

  private static void iconifyWindow(final Window _window) {

    if (_window instanceof Frame) {
      Frame frame = (Frame) _window;
      if (frame.getState() != Frame.ICONIFIED) {
        frame.setState(Frame.ICONIFIED);
      }
    }
  }

  /**
   * Walks the owner chain up to the first Frame and reports whether it is iconified; a chain with
   * no Frame gives false.
   */
  private static boolean hasIconifiedWindow(final Window _window) {

    if (_window == null) {
      return false;
    }
    if (_window instanceof Frame) {
      return isIconified((Frame) _window);
    } else {
      return hasIconifiedWindow(_window.getOwner());
    }
  }

  private static boolean isIconified(final Frame _frame) {

    return _frame.getState() != Frame.NORMAL;
  }

  /**
   * Returns the window itself if it is a Frame, otherwise the nearest Frame among its owners, or
   * null when there is none.
   */
  private static Frame getFrameOf(final Window _window) {

    if (_window instanceof Frame) {
      return (Frame) _window;
    } else {
      Window parent = _window.getOwner();
      while (parent != null && !(parent instanceof Frame)) {
        parent = parent.getOwner();
      }
      return (Frame) parent;
    }
  }

  private void rememberFocus(
      final Window _active,
      final JInternalFrame _frame,
      final Window _target) {

    activeWindow = _active;
    activeFrame = _frame;
    savedFocus = _target;
  }

  /**
   * A null component is ignored.
   */
  protected static void requestFocusLater(final Component _comp) {

    if (_comp != null) {
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {

          _comp.requestFocus();
        }
      });
    }

  }

  /**
   * A change to a null focused window keeps the request pending. The first non-null focused window
   * ends it, and the stored target is raised only if that window is the awaited one.
   */
  public void propertyChange(final PropertyChangeEvent _evt) {

    if (activeWindow != null && focusedWindowProperty.equals(_evt.getPropertyName())) {
      Window focused = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .getFocusedWindow();
      if (focused != null) {
        if (focused.equals(savedFocus)) {
          restoreSavedFocus();
          bringToFront(activeWindow, activeFrame);
        }
        rememberFocus(null, null, null);
      }
    }

    // Separately, each new permanent focus owner has its enclosing internal frame brought in line
    // through focusInternalFrame.
    if (permanentFocusOwnerProperty.equals(_evt.getPropertyName()) && _evt.getNewValue() != null
        && _evt.getNewValue() instanceof Component) {
      focusInternalFrame((Component) _evt.getNewValue());
    }
  }

  /**
   * Focus moving into a blocked dialog is handed to its tryFocus instead. An unselected frame
   * leads to raising the desktop's selected frame, or else to selecting the first frame from
   * getAllFrames, which may be a different frame; a frame with no desktop is left alone.
   */
  private void focusInternalFrame(final Component _comp) {

    Component c = ComponentWindows.getRootContainer(_comp);
    if (c instanceof JInternalFrame) {
      JInternalFrame frame = (JInternalFrame) c;
      if (frame instanceof DialogInternalFrame) {
        DialogInternalFrame dlg = (DialogInternalFrame) frame;
        if (dlg.isBlocked()) {
          dlg.tryFocus(null);
          return;
        }
      }
      if (!frame.isSelected()) {
        JDesktopPane desktop = frame.getDesktopPane();
        if (desktop == null) {
          return;
        }
        // If possible, use JDesktopPane selected window:
        JInternalFrame selectedFrame = desktop.getSelectedFrame();
        if (selectedFrame != null) {
          selectedFrame.toFront();
          return;
        }
        // Fall back to use the first window:
        JInternalFrame[] frames = frame.getDesktopPane().getAllFrames();
        if (frames != null && frames.length > 0) {
          try {
            frames[0].setSelected(true);
          } catch (PropertyVetoException ex1) {
            ex1.printStackTrace(System.out);
          }
        }
      }
    }
  }

  private void restoreSavedFocus() {

    // Acts only while FrameSettings.isWaiting() is true and the active window is a TrackedWindow;
    // savedFocus is cleared only inside this branch.
    if (FrameSettings.isWaiting() && activeWindow instanceof TrackedWindow) {
      Window t = ((TrackedWindow) activeWindow).getWindow();
      boolean diff = !savedFocus.equals(t);
      savedFocus = null;
      // The tracked window is raised only when it differs from the awaited one and its owning
      // frame is not iconified, and it then becomes the candidate that the next focus-chain call
      // checks.
      if (diff && markCandidate(t)) {
        focusWindowChain(t, null, null);
      }
    }
  }

  /**
   * Returns false when the window has no owning frame or that frame is iconified, and then leaves
   * any earlier candidate in place.
   */
  private boolean markCandidate(final Window _window) {

    Frame frame = getFrameOf(_window);
    if (frame != null && !isIconified(frame)) {
      candidateFrame = frame;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns true only when a candidate exists and equals _window, so a null _window never matches.
   */
  private boolean clearCandidate(final Window _window) {

    boolean isFor = false;
    if (candidateFrame != null) {
      isFor = candidateFrame.equals(_window);
      INSTANCE.candidateFrame = null;
    }
    return isFor;
  }
}
