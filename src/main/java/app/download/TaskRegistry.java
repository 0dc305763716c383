package app.download;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskRegistry extends NetworkBase {
    List archive = new ArrayList();
    List activeTasks = new ArrayList();
    List allTasks = new ArrayList();
    List queue = new ArrayList();
    static Settings settings = new Settings();

    public static Settings getSettings() {
        return settings;
    }

    public List getAllTasks() {
        return allTasks;
    }

    public ArrayList findAllByReferrer(String referrer) {
        ArrayList matches = new ArrayList();

        for (int i = 0; i < allTasks.size(); ++i) {
            DownloadEntry entry = (DownloadEntry) allTasks.get(i);
            if (entry.getReferrer().equals(referrer)) {
                matches.add(entry);
            }
        }

        return matches;
    }

    public List findActiveByReferrer(String referrer) {
        ArrayList matches = new ArrayList();

        for (int i = 0; i < activeTasks.size(); ++i) {
            DownloadEntry entry = (DownloadEntry) activeTasks.get(i);
            if (entry.getReferrer().equals(referrer)) {
                matches.add(entry);
            }
        }

        return matches;
    }

    public List getArchive() {
        return this.archive;
    }

    public List getQueue() {
        return this.queue;
    }

    public List getActiveTasks() {
        return activeTasks;
    }

    public void setArchive(List archive) {
        this.archive = archive;
    }

    public void setAllTasks(List allTasks) {
        this.allTasks = allTasks;
    }

    public void setSettings(Settings newSettings) {
        settings = newSettings;
    }

    public void setQueue(List queue) {
        this.queue = queue;
    }

    public void setActiveTasks(List activeTasks) {
        this.activeTasks = activeTasks;
    }

    public synchronized void enqueue(DownloadEntry entry) {
        this.queue.add(entry);
        this.updateIndices();
    }

    // Renumbers the queued entries by their position in the queue.
    public synchronized void updateIndices() {
        int index = 0;

        DownloadEntry entry;
        for (Iterator iterator = this.queue.iterator(); iterator.hasNext(); entry.setIndex(index++)) {
            entry = (DownloadEntry) iterator.next();
        }

    }
}
