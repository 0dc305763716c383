/*
 * Makes an internal frame behave modally by disabling, while it is constructed, the other dialog
 * frames on the parent's desktop, the other top-level windows and the menus of the parent's
 * window. Every constructor funnels into the seven-argument one, which does this blocking after
 * the superclass is built. Menus that were enabled are remembered in disabledMenus and switched
 * back on when the frame is closed, hidden, disposed by its default close action, or handed to
 * disposeFrame, which also calls the inherited unblockAll.
 */
package app.desktop;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

import app.ui.busy.ComponentWindows;

public class ModalInternalFrame extends BaseInternalFrame
{

    /**
     * Holds only the menus this frame switched off, mixing AWT Menu objects and Swing components.
     * This way menus that were already disabled stay disabled afterwards.
     */
    private Vector disabledMenus;

    public ModalInternalFrame(BaseInternalFrame parent)
    {
        this(parent, null, "", false, false, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, String title)
    {
        this(parent, null, title, false, false, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, String title, boolean resizable)
    {
        this(parent, null, title, resizable, false, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, String title, boolean resizable, boolean closable)
    {
        this(parent, null, title, resizable, closable, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, String title, boolean resizable, boolean closable, boolean maximizable)
    {
        this(parent, null, title, resizable, closable, maximizable, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
    {
        this(parent, null, title, resizable, closable, maximizable, iconifiable);
    }

    public ModalInternalFrame(BaseInternalFrame parent, Component owner)
    {
        this(parent, owner, "", false, false, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, Component owner, String title)
    {
        this(parent, owner, title, false, false, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, Component owner, String title, boolean resizable)
    {
        this(parent, owner, title, resizable, false, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, Component owner, String title, boolean resizable, boolean closable)
    {
        this(parent, owner, title, resizable, closable, false, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, Component owner, String title, boolean resizable, boolean closable, boolean maximizable)
    {
        this(parent, owner, title, resizable, closable, maximizable, false);
    }

    public ModalInternalFrame(BaseInternalFrame parent, Component owner, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
    {
        super(title, resizable, closable, maximizable, iconifiable);
        // The parent must already sit in a desktop pane and a window, because each step below
        // looks them up through it.
        disableDesktopFrames(parent);
        disableWindows(parent);
        disableMenus(parent);
    }

    private void disableDesktopFrames(BaseInternalFrame parent)
    {
        JInternalFrame allFrames[] = parent.getDesktopPane().getAllFrames();

        for (int i = 0; i < allFrames.length; i++)
        {
            // Only DialogInternalFrame instances are blocked; other internal frames on the same
            // desktop remain usable.
            if (!equals(allFrames[i]) && (allFrames[i] instanceof DialogInternalFrame))
            {
                blockFrame((DialogInternalFrame)allFrames[i]);
            }
        }

    }

    private void disableWindows(BaseInternalFrame parent)
    {
        // The cast requires the parent's window to be a Frame. A null result would fail later at
        // parent.equals in disableWindow.
        Frame parentFrame = (Frame)ComponentWindows.windowFor(parent);
        Frame frames[] = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
        {
            disableWindow(frames[i], parentFrame);
        }
    }

    private void disableWindow(Window w, Frame parent)
    {
        // Returning here also skips every window owned by this one, since the recursion below is
        // never reached.
        if (!w.isDisplayable())
        {
            return;
        }

        // Owned windows are handled before their owner
        Window children[] = w.getOwnedWindows();
        for (int i = 0; i < children.length; i++)
        {
            disableWindow(children[i], parent);
        }

        // The parent frame itself is left alone, but the windows it owns were already blocked by
        // the recursion above. JOptionPane's shared root frame is excluded so option dialogs keep
        // working.
        if (!w.equals(JOptionPane.getRootFrame()) && !equals(w) && !parent.equals(w))
        {
            blockWindow(w);
        }
    }

    private void disableMenus(BaseInternalFrame parent)
    {
        // A fresh list each time, so only menus disabled by the latest call are restored.
        disabledMenus = new Vector();
        Window w = ComponentWindows.windowFor(parent);

        if (w != null && (w instanceof Frame))
        {
            MenuBar mb = ((Frame)w).getMenuBar();

            if (mb != null)
            {
                for (int i = 0; i < mb.getMenuCount(); i++)
                {
                    Menu m = mb.getMenu(i);
                    if (m.isEnabled())
                    {
                        m.setEnabled(false);
                        disabledMenus.add(m);
                    }
                }
            }
        }

        // JFrame extends Frame, so a JFrame goes through both branches and can have both an AWT
        // MenuBar and a JMenuBar disabled.
        if (w != null && (w instanceof JFrame))
        {
            JMenuBar mb = ((JFrame)w).getJMenuBar();
            if (mb != null)
            {
                Component menus[] = mb.getComponents();
                for (int i = 0; i < menus.length; i++)
                {
                    if (menus[i].isEnabled())
                    {
                        menus[i].setEnabled(false);
                        disabledMenus.add(menus[i]);
                    }
                }
            }
        }
    }

    private void enableMenus()
    {
        // Still null during the superclass constructor, before disableMenus assigns it, so any
        // overridden call made from there returns here.
        if (disabledMenus == null)
        {
            return;
        }
        for (Iterator i = disabledMenus.iterator(); i.hasNext();)
        {
            Object o = i.next();
            // Swing menus are Components, while AWT Menu extends MenuItem and is not a Component,
            // so each kind needs its own enable call.
            if (o instanceof Component)
            {
                ((Component)o).setEnabled(true);
                continue;
            }
            if (o instanceof MenuItem)
            {
                ((MenuItem)o).setEnabled(true);
            }
        }

    }

    public void doDefaultCloseAction()
    {
        // Menus are restored only when closing disposes the frame; other close operations leave
        // them disabled.
        if (!isDisposed() && getDefaultCloseOperation() == DISPOSE_ON_CLOSE)
        {
            enableMenus();
        }
        super.doDefaultCloseAction();
    }

    public void setClosed(boolean b)
        throws PropertyVetoException
    {
        // Restoring happens before super.setClosed, so the menus come back even if a listener
        // vetoes the close.
        if (!isDisposed() && b)
        {
            enableMenus();
        }
        super.setClosed(b);
    }

    public void setVisible(boolean b)
    {
        // Hiding counts as leaving the modal state, so the menus are restored before the frame
        // disappears.
        if (!isDisposed() && !b)
        {
            enableMenus();
        }
        super.setVisible(b);
    }

    synchronized void disposeFrame()
    {
        // The list is not cleared, so a later close, hide or dispose on this frame enables the
        // same menus again.
        enableMenus();
        super.unblockAll();
    }
}
