package app.desktop;

import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * A frame that a modal frame or window can block.
 */
public interface DialogInternalFrame
{
    public void setBlocked(boolean blocked, BaseInternalFrame frame);

    public void setBlocked(boolean blocked, Window window);

    public boolean isBlocked();

    public boolean tryFocus(WindowEvent event);
}
