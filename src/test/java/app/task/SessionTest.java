/*
 * Tests Session's flags. isRunnable is false before start, stays true while the thread is alive
 * with only one of paused or cancelled set, and turns false when cancel sets both. A normal end of
 * execute leaves the session inactive, and a session cancelled before start never reaches execute.
 * LatchSession, also used by DownloaderTest, blocks in execute until release opens, keeping the
 * thread alive while flags are checked.
 */
package app.task;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SessionTest {

    static class LatchSession extends Session {
        /**
         * started opens once execute begins; release is what execute waits on, so the thread stays
         * alive until the test counts it down.
         */
        final CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
        public void execute() throws InterruptedException {
            started.countDown();
            release.await();
        }
        public void setup() {}
    }

    @Test
    public void flagsAndRunnableWhileAlive() throws Exception {
        LatchSession s = new LatchSession();
        assertFalse(s.isRunnable()); // not started
        s.start();
        assertTrue(s.started.await(10, TimeUnit.SECONDS));
        assertTrue(s.isRunnable());
        s.pause();
        assertTrue(s.isPaused());
        assertTrue(s.isRunnable()); // only paused
        s.unpause();
        assertFalse(s.isPaused());
        s.cancelled = true;
        assertTrue(s.isRunnable()); // only cancelled
        s.cancelled = false;
        // release is never counted down here, yet the thread is expected to end within the join
        // after cancel.
        s.cancel();
        assertFalse(s.isRunnable()); // both flags set, at once
        s.join(10000);
        assertFalse(s.isAlive());
    }

    @Test
    public void normalEndMarksCancelled() throws Exception {
        LatchSession s = new LatchSession();
        s.start();
        s.release.countDown();
        s.join(10000);
        // Opening release lets execute return; once the thread ends, isActive is false.
        assertFalse(s.isActive());
    }

    @Test
    public void cancelledBeforeStartNeverExecutes() throws Exception {
        LatchSession viaCancel = new LatchSession(), viaFlag = new LatchSession();
        viaCancel.cancel();
        // Thread.stop on a new thread also keeps the JVM from calling run, so test the flag alone too
        viaFlag.cancelled = true;
        for (LatchSession s : new LatchSession[] {viaCancel, viaFlag}) {
            s.start();
            s.join(10000);
            // A count still at 1 means execute never ran.
            assertEquals(1, s.started.getCount());
        }
    }
}
