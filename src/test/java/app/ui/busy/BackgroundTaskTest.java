/*
 * Holds two BackgroundTask classes, from app.ui.busy and app.widgets, to one rule: before start
 * the result is null, and after start it is the computed value. The timeout fails the test if a
 * read blocks.
 */
package app.ui.busy;

import static org.junit.Assert.*;

import org.junit.Test;

public class BackgroundTaskTest {

    @Test(timeout = 10000)
    public void resultOfAnUnstartedTaskIsNullAndOfAStartedOneItsValue() {
        BackgroundTask task = new BackgroundTask() {
            public Object compute() { return "done"; }
        };
        assertNull(task.get());
        task.start();
        assertEquals("done", task.get());

        app.widgets.BackgroundTask other = new app.widgets.BackgroundTask() {
            public Object compute() { return "done"; }
        };
        assertNull(other.awaitResult());
        other.start();
        assertEquals("done", other.awaitResult());
    }
}
