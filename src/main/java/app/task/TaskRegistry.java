/*
 * Holds named Downloader queues in a map and starts or stops them all together, iterating over a
 * copied key array.
 */
package app.task;

import java.util.HashMap;

public class TaskRegistry {
    HashMap queues = new HashMap();

    public void addQueue(String key, Downloader queue) {
        queues.put(key, queue);
    }

    /**
     * Returns null for an unknown key.
     */
    public Downloader getQueue(String key) {
        return (Downloader) queues.get(key);
    }

    public boolean hasQueue(String key) {
        return queues.containsKey(key);
    }

    public void stopAll() {
        String[] keys = new String[queues.size()];
        queues.keySet().toArray(keys);
        for (String key : keys)
            getQueue(key).stopAll();
    }

    /**
     * Calls Thread.start on every queue, so a second call throws IllegalThreadStateException for
     * queues already started.
     */
    public void startAll() {
        String[] keys = new String[queues.size()];
        queues.keySet().toArray(keys);
        for (String key : keys)
            getQueue(key).start();
    }

    public HashMap getQueues() {
        return queues;
    }
}
