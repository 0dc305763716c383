/*
 * Holds process-wide desktop settings in one lazily created instance that callers reach only
 * through static accessors. Setters are synchronized on the class, while getters read the fields
 * without locking. The cursor and icon getters prefer a value set explicitly and otherwise fall
 * back to ComponentWindows or to icon paths stored in UIManager. installEventQueue pushes a
 * BusyEventQueue onto the AWT system event queue and records that in a flag that other code can
 * query.
 */
package app.desktop;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.UIManager;

import app.ui.busy.ComponentWindows;

public class FrameSettings
{

    /**
     * Starts at 1. markBusy, clearBusy and decrementBusy assign 1, 0 and -1 outright rather than
     * adjusting the current value.
     */
    private int busyCount;
    private int retryLimit;
    private Cursor cursor;
    private boolean animationEnabled;
    private Image frameIcon;
    private Icon internalFrameIcon;
    private boolean dropShadowEnabled;
    private int scaleFactor;
    private int opacity;

    private boolean waiting;

    /**
     * Tracks only what installEventQueue and uninstallEventQueue last did, not what is actually on
     * the AWT queue.
     */
    private boolean eventQueueInstalled;

    private static FrameSettings instance;

    /**
     * A null cursor or icon here means "fall back" in the matching getter; scale 1 and opacity 100
     * are the starting values.
     */
    private FrameSettings()
    {
        busyCount = 1;
        retryLimit = 2;
        cursor = null;
        animationEnabled = true;
        frameIcon = null;
        internalFrameIcon = null;
        dropShadowEnabled = true;
        scaleFactor = 1;
        opacity = 100;
        waiting = false;
        eventQueueInstalled = false;
    }

    /**
     * Created on first use. Setters reach this while holding the class lock; getters may reach it
     * without one.
     */
    private static FrameSettings getInstance()
    {
        if (instance == null)
        {
            instance = new FrameSettings();
        }
        return instance;
    }

    public static int getBusyCount()
    {
        return getInstance().busyCount;
    }

    public static synchronized void setBusyCount(int i)
    {
        getInstance().busyCount = i;
    }

    public static synchronized void markBusy()
    {
        FrameSettings.setBusyCount(1);
    }

    public static synchronized void clearBusy()
    {
        FrameSettings.setBusyCount(0);
    }

    public static synchronized void decrementBusy()
    {
        FrameSettings.setBusyCount(-1);
    }

    public static int getRetryLimit()
    {
        return getInstance().retryLimit;
    }

    public static synchronized void setRetryLimit(int limit)
    {
        getInstance().retryLimit = limit;
    }

    public static Cursor getCursor()
    {
        // Fall back to the shared default cursor when none was set
        if (getInstance().cursor == null)
        {
            // Asked for again on every call while no cursor is set, so setCursor(null) restores
            // this fallback.
            return ComponentWindows.createBusyCursor();
        }
        else
        {
            return getInstance().cursor;
        }
    }

    public static synchronized void setCursor(Cursor c)
    {
        getInstance().cursor = c;
    }

    public static boolean isAnimationEnabled()
    {
        return getInstance().animationEnabled;
    }

    public static synchronized void enableAnimation()
    {
        getInstance().animationEnabled = true;
    }

    public static synchronized void disableAnimation()
    {
        getInstance().animationEnabled = false;
    }

    public static Image getFrameIcon()
    {
        Image currentImage = getInstance().frameIcon;

        // An explicitly set image wins over the UIManager entry.
        if (currentImage != null)
        {
            return currentImage;
        }

        // With no entry under this key the result is null, so callers must handle a frame without
        // an icon.
        String iconPath = UIManager.getString("swingx.frame.icon");
        if (iconPath != null)
        {
            // Only the image of the loaded icon is returned, because frames take an Image rather
            // than an Icon.
            return ComponentWindows.loadIcon(iconPath).getImage();
        }
        else
        {
            return null;
        }
    }

    public static synchronized void setFrameIcon(Image icon)
    {
        getInstance().frameIcon = icon;
    }

    public static Icon getInternalFrameIcon()
    {
        Icon currentIcon = getInstance().internalFrameIcon;

        if (currentIcon != null)
        {
            return currentIcon;
        }

        String iconPath = UIManager.getString("swingx.iframe.icon");
        if (iconPath != null)
        {
            // Unlike getFrameIcon, the loaded Icon is returned as is, since internal frames accept
            // an Icon.
            return ComponentWindows.loadIcon(iconPath);
        }
        else
        {
            return null;
        }
    }

    public static synchronized void setInternalFrameIcon(Icon icon)
    {
        getInstance().internalFrameIcon = icon;
    }

    public static boolean isDropShadowEnabled()
    {
        return getInstance().dropShadowEnabled;
    }

    public static synchronized void enableDropShadow()
    {
        getInstance().dropShadowEnabled = true;
    }

    public static synchronized void disableDropShadow()
    {
        getInstance().dropShadowEnabled = false;
    }

    public static int getScaleFactor()
    {
        return getInstance().scaleFactor;
    }

    public static synchronized void setScaleFactor(int factor)
    {
        getInstance().scaleFactor = factor;
    }

    public static int getOpacity()
    {
        return getInstance().opacity;
    }

    public static synchronized void setOpacity(int o)
    {
        getInstance().opacity = o;
    }

    public static boolean isWaiting()
    {
        return getInstance().waiting;
    }

    public static synchronized void startWaiting()
    {
        getInstance().waiting = true;
    }

    public static synchronized void stopWaiting()
    {
        getInstance().waiting = false;
    }

    public static boolean isEventQueueInstalled()
    {
        return getInstance().eventQueueInstalled;
    }

    public static synchronized void installWaitEventQueue()
    {
        installEventQueue(new BusyEventQueue());
    }

    public static synchronized void installEventQueue(BusyEventQueue eventQueue)
    {
        // Push the queue only if a busy queue is not already on top
        if (!(Toolkit.getDefaultToolkit().getSystemEventQueue() instanceof BusyEventQueue))
        {
            // When the toolkit's reported queue is already a BusyEventQueue, the given queue is
            // not pushed. This keeps repeated calls from stacking queues.
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(eventQueue);
        }
        // Set in both branches, so the flag becomes true even when nothing was pushed.
        getInstance().eventQueueInstalled = true;
    }

    public static synchronized void uninstallEventQueue()
    {
        // Only the flag is cleared; nothing is popped from the AWT event queue here.
        getInstance().eventQueueInstalled = false;
    }

}
