/*
 * The thread loop recounts the active list on each pass, then moves the head of pending into
 * active and starts or resumes it; otherwise it sleeps three seconds. Other threads feed the queue
 * through enqueue, insert and pushFirst and end scheduling with stopAll.
 */
package app.task;

import java.util.LinkedList;

/**
 * Runs queued sessions, keeping at most a given number of them running at once.
 */
public final class Downloader extends Thread {
    private int maxRunning;
    private int runningCount;

    private LinkedList<Session> pending;
    private LinkedList<Session> active;

    private boolean stopped;

    private String name;

    /**
     * @param name
     *            the name of the scheduler
     * @param maxRunning
     *            max thread for the scheduler
     */
    public Downloader(String name, int maxRunning) {
        this.maxRunning = maxRunning;
        pending = new LinkedList<Session>();
        active = new LinkedList<Session>();
        this.name = name;
    }

    /**
     * for adding a task to the pending queue.
     * 
     * @param task
     *            task to be ran.
     */
    public synchronized void enqueue(Session task) {
        pending.add(task);
    }

    public synchronized void insert(int pos, Session task) {
        pending.add(pos, task);
    }

    public synchronized void pushFirst(Session task) {
        pending.add(0, task);
    }

    @Override
    public void run() {
        runningCount = 0;

        while (!stopped) {
            // runningCount is recomputed from the active list on every pass, so the increment
            // below and taskFinished only hold until the next pass.
            runningCount = countRunning();
            // With maxRunning 2, if active holds one live task and one finished one, countRunning
            // drops the finished one and returns 1, so one more task is taken.
            if (!pending.isEmpty() && runningCount < maxRunning) {

                Session task = null;

                synchronized (this) {
                    task = pending.removeFirst();
                    active.add(task);
                }

                // A paused session has already been started, so it is resumed rather than started
                // again.
                if (task.isPaused()) {
                    task.unpause();
                } else {
                    task.start();
                }
                runningCount++;

            } else {
                // Waits three seconds before checking again when nothing can be scheduled, so
                // stopAll takes effect within about this delay.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {}
            }
        }
    }

    /**
     * decrements the running count, never below zero.
     */
    public synchronized void taskFinished() {
        if (--runningCount < 0) runningCount = 0;
    }

    /**
     * for removing a pending task.
     * 
     * @param task
     *            task to be removed.
     */
    public synchronized void remove(Session task) {
        pending.remove(task);
    }

    /**
     * for testing if the running limit is reached.
     * 
     * @return true if the running count reaches the limit specified in
     *         constructor.
     */
    public synchronized boolean isFull() {
        return runningCount >= maxRunning;
    }

    /**
     * stops scheduling and cancels the runnable pending tasks.
     */
    public synchronized void stopAll() {
        // Sessions that were never started are not alive and so are not runnable; they stay in the
        // list uncancelled.
        stopped = true;
        for (Session task : pending) {
            if (task.isRunnable()) {
                task.cancel();
            }
        }
    }

    /**
     * get pending tasks count
     * 
     * @return number of pending tasks
     */
    public synchronized int pendingCount() {
        return pending.size();
    }

    /**
     * count running task in active job, dropping the ones that are no longer runnable.
     * 
     * @return number of running task in the active tasks
     */
    public synchronized int countRunning() {
        int counter = 0;
        // Removing by element inside an indexed loop shifts later items left, so i is stepped back
        // to avoid skipping the next one.
        for (int i = 0; i < active.size(); i++) {
            Session task = active.get(i);
            if (task.isRunnable()) {
                counter++;
            } else {
                active.remove(task);
                i--;
            }
        }
        return counter;
    }

    public int getMaxRunning() {
        return maxRunning;
    }

    public int getRunning() {
        return runningCount;
    }
}
