/*
 * Thread whose run executes the subclass's work once, unless cancelled first, and which is always
 * marked cancelled when run ends. pause, unpause and cancel set the flags before calling the
 * deprecated Thread suspend, resume and stop.
 */
package app.task;

public abstract class Session extends Thread {
    protected volatile boolean cancelled = false;
    volatile boolean paused = false;

    public final void run() {
        if (!cancelled) {
            try {
                execute();
            } catch (InterruptedException ex) {
                cancelled = true;
            }
        }
        cancelled = true;
    }

    /**
     * @throws InterruptedException
     */
    public abstract void execute() throws InterruptedException;

    public abstract void setup();

    @SuppressWarnings("deprecation")
    public synchronized void pause() {
        paused = true;
        suspend();
    }

    @SuppressWarnings("deprecation")
    public synchronized void unpause() {
        paused = false;
        resume();
    }

    @SuppressWarnings("deprecation")
    public synchronized void cancel() {
        paused = true;
        cancelled = true;
        stop();
    }

    public void reset() {}

    /**
     * test if its paused
     * 
     * @return true if paused
     */
    public boolean isPaused() {
        return paused;
    }

    public boolean isActive() {
        return !cancelled;
    }

    /**
     * test if runnable
     * 
     * @return true if the thread is alive and not both cancelled and paused
     */
    public boolean isRunnable() {
        // The non-short-circuit & always calls isAlive. A live task that is only cancelled, or
        // only paused, stays runnable; cancel sets both flags, so the result turns false at once.
        return (!cancelled || !paused) & isAlive();
    }
}
