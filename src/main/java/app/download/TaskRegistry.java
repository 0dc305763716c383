/*
 * Keeps the program's task lists (queue, downloaded, uploaded and recycle bin) and, through
 * NetworkBase, an HTTP client factory. Settings live in one static field shared by every registry.
 * Getters hand out the live lists and setters swap them by reference, so callers edit the same
 * lists the registry uses.
 */
package app.download;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskRegistry extends NetworkBase {
    List recycleBin = new ArrayList();
    List uploadedTasks = new ArrayList();
    List downloadedTasks = new ArrayList();
    List queue = new ArrayList();
    static Settings settings = new Settings();

    public static Settings getSettings() {
        return settings;
    }

    public List getDownloadedTasks() {
        return downloadedTasks;
    }

    /**
     * Casts each element to DownloadEntry, so an element of any other type throws
     * ClassCastException. Site names must match exactly, including case, and the result is a new
     * list that may be empty.
     */
    public ArrayList findDownloadedBySite(String siteName) {
        ArrayList matches = new ArrayList();

        for (int i = 0; i < downloadedTasks.size(); ++i) {
            DownloadEntry entry = (DownloadEntry) downloadedTasks.get(i);
            if (entry.getSiteName().equals(siteName)) {
                matches.add(entry);
            }
        }

        return matches;
    }

    public List findUploadedBySite(String siteName) {
        ArrayList matches = new ArrayList();

        for (int i = 0; i < uploadedTasks.size(); ++i) {
            DownloadEntry entry = (DownloadEntry) uploadedTasks.get(i);
            if (entry.getSiteName().equals(siteName)) {
                matches.add(entry);
            }
        }

        return matches;
    }

    public List getRecycleBin() {
        return this.recycleBin;
    }

    public List getQueue() {
        return this.queue;
    }

    public List getUploadedTasks() {
        return uploadedTasks;
    }

    public void setRecycleBin(List recycleBin) {
        this.recycleBin = recycleBin;
    }

    public void setDownloadedTasks(List downloadedTasks) {
        this.downloadedTasks = downloadedTasks;
    }

    /**
     * An instance method that replaces the static settings, so the change shows in every registry
     * and in getSettings.
     */
    public void setSettings(Settings newSettings) {
        settings = newSettings;
    }

    public void setQueue(List queue) {
        this.queue = queue;
    }

    public void setUploadedTasks(List uploadedTasks) {
        this.uploadedTasks = uploadedTasks;
    }

    /**
     * Appends at the end, then renumbers the whole queue under the same lock.
     */
    public synchronized void enqueue(DownloadEntry entry) {
        this.queue.add(entry);
        this.updateIndices();
    }

    // Renumbers the queued entries by their position in the queue.
    public synchronized void updateIndices() {
        int index = 0;

        DownloadEntry entry;
        // The index is set in the loop's update step, after the body fetches the entry, so the
        // first entry gets 0; a queue of three gets 0, 1 and 2.
        for (Iterator iterator = this.queue.iterator(); iterator.hasNext(); entry.setIndex(index++)) {
            entry = (DownloadEntry) iterator.next();
        }

    }
}
