/*
 * Lets an internal frame both block others and be blocked. blockFrame and blockWindow record a
 * target in blocked and pass it to ModalFocusManager.blockWindows with this frame as the blocker.
 * setBlocked records or drops a blocker in blockers, which isBlocked and tryFocus read. The first
 * dispose runs unblockAll through disposeFrame, which hands a copy of blocked to
 * ModalFocusManager.unblockWindows and then clears the list.
 */
package app.desktop;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JInternalFrame;

/**
 * An internal frame that can block other frames and windows, and be blocked by them.
 */
public class BaseInternalFrame extends JInternalFrame implements DialogInternalFrame
{
    // frames and windows this frame blocks
    private Vector blocked = new Vector();
    // frames and windows that block this frame, the newest last
    private Vector blockers = new Vector();
    /**
     * Set on the first dispose so that unblocking runs once, even when dispose is called again.
     */
    private boolean disposed;

    public BaseInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
    {
        super(title, resizable, closable, maximizable, iconifiable);
    }

    protected void blockFrame(DialogInternalFrame frame)
    {
        blocked.add(frame);
        ModalFocusManager.blockWindows(Collections.singleton(frame), this);
    }

    protected void blockWindow(Window window)
    {
        blocked.add(window);
        ModalFocusManager.blockWindows(Collections.singleton(window), this);
    }

    protected void unblockAll()
    {
        // The copy keeps the collection handed over apart from blocked, which is cleared right
        // after.
        ModalFocusManager.unblockWindows(new Vector(blocked), this, null);
        blocked.clear();
    }

    public void setBlocked(boolean block, BaseInternalFrame frame)
    {
        setBlockedBy(block, frame);
    }

    public void setBlocked(boolean block, Window window)
    {
        setBlockedBy(block, window);
    }

    private void setBlockedBy(boolean block, Object blocker)
    {
        if (block)
        {
            blockers.add(blocker);
        }
        else
        {
            // Vector.remove drops only the first equal entry, so a blocker added twice must be
            // removed twice before isBlocked turns false.
            blockers.remove(blocker);
        }
    }

    public boolean isBlocked()
    {
        return !blockers.isEmpty();
    }

    /**
     * A blocked frame hands the focus on to the frame or window that blocks it.
     */
    public boolean tryFocus(WindowEvent event)
    {
        // The newest blocker wins: with blockers [window W, frame F], focus goes to F; with no
        // blockers, the frame selects itself.
        Object target = isBlocked() ? blockers.lastElement() : this;
        if (target instanceof Window)
        {
            ((Window) target).toFront();
            return true;
        }
        try
        {
            ((JInternalFrame) target).setSelected(true);
            return true;
        }
        catch (PropertyVetoException ex)
        {
            // A vetoed selection is reported as false instead of being thrown to the caller.
            return false;
        }
    }

    public boolean isDisposed()
    {
        return disposed;
    }

    public void dispose()
    {
        if (!disposed)
        {
            disposed = true;
            disposeFrame();
        }
        // super.dispose runs on every call; only the unblocking is guarded.
        super.dispose();
    }

    synchronized void disposeFrame()
    {
        unblockAll();
    }
}
