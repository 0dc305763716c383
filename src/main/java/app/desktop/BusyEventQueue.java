package app.desktop;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.InputEvent;

/**
 * Drops mouse and key input while FrameSettings says the application is waiting.
 */
public class BusyEventQueue extends EventQueue
{
    protected void dispatchEvent(AWTEvent event)
    {
        if (FrameSettings.isWaiting() && event instanceof InputEvent)
        {
            return;
        }
        super.dispatchEvent(event);
    }
}
