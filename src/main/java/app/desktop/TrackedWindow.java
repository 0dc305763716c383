package app.desktop;

import java.awt.Window;

/**
 * A window that stands for another one when the focus is given back.
 */
public interface TrackedWindow
{
    public Window getWindow();
}
