/*
 * Tests the Downloader thread's scheduling: the limit on sessions running at once, the order set
 * by enqueue, pushFirst and insert, and how stopAll ends its loop. LatchSession's started latch
 * signals that execute began, and its release latch lets execute return. tearDown stops,
 * interrupts and joins any downloader left in d, so its thread does not outlive the test.
 */
package app.task;

import static org.junit.Assert.*;

import app.task.SessionTest.LatchSession;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Test;

public class DownloaderTest {
    private Downloader d;

    @After
    public void tearDown() throws Exception {
        if (d != null) {
            d.stopAll();
            d.interrupt(); // cuts the 3 s idle sleep short
            d.join(10000);
        }
    }

    @Test
    public void runsAtMostMaxRunningAtOnce() throws Exception {
        LatchSession first = new LatchSession(), second = new LatchSession();
        d = new Downloader("t", 1);
        d.enqueue(first);
        d.enqueue(second);
        d.start();
        assertTrue(first.started.await(10, TimeUnit.SECONDS));
        d.interrupt(); // force another scheduling pass
        // With the single slot taken by first, the second session must still not start after that
        // extra pass; 300 ms is how long the test waits for a wrong start.
        assertFalse(second.started.await(300, TimeUnit.MILLISECONDS));
        assertEquals(1, d.pendingCount());

        // Releasing first and joining it frees the only slot; the next interrupt wakes the loop so
        // it starts second.
        first.release.countDown();
        first.join(10000);
        d.interrupt();
        assertTrue(second.started.await(10, TimeUnit.SECONDS));
        second.release.countDown();
    }

    @Test
    public void pushFirstAndInsertGoAhead() throws Exception {
        List<String> order = Collections.synchronizedList(new ArrayList<String>());
        CountDownLatch all = new CountDownLatch(4);
        // Records the order in which the downloader calls start; execute and setup do nothing, so
        // each session ends at once.
        class Named extends Session {
            Named(String name) { setName(name); }
            @Override public synchronized void start() { order.add(getName()); all.countDown(); super.start(); }
            public void execute() {}
            public void setup() {}
        }
        d = new Downloader("t", 4);
        d.enqueue(new Named("a"));
        d.enqueue(new Named("b"));
        d.pushFirst(new Named("c"));
        d.insert(1, new Named("d"));
        d.start();
        assertTrue(all.await(10, TimeUnit.SECONDS));
        // a and b were enqueued, pushFirst put c ahead of them, and insert at index 1 put d right
        // after c, giving c, d, a, b.
        assertEquals(Arrays.asList("c", "d", "a", "b"), order);
    }

    @Test
    public void stopAllEndsLoopAndCancelsLivePending() throws Exception {
        LatchSession live = new LatchSession(), fresh = new LatchSession();
        // live is started by the test, not by a downloader, so stopAll on the never-started idle
        // downloader finds one running and one unstarted session queued.
        live.start();
        assertTrue(live.started.await(10, TimeUnit.SECONDS));
        Downloader idle = new Downloader("idle", 1);
        idle.enqueue(live);
        idle.enqueue(fresh);
        idle.stopAll();
        live.join(10000);
        assertFalse(live.isAlive());
        assertTrue(fresh.isActive()); // never started, so left alone

        d = new Downloader("t", 1);
        // This downloader runs with an empty queue; after stopAll, the interrupt cuts its sleep
        // short and its loop must end within the join.
        d.start();
        Thread.sleep(100);
        d.stopAll();
        d.interrupt();
        d.join(10000);
        assertFalse(d.isAlive());
    }
}
