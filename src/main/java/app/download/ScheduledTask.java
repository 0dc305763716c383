/*
 * Extends a download task with a schedule string, its own tag and a speed progress thread, each
 * stored and returned as given.
 */
package app.download;

import app.download.progress.SpeedProgressThread;

public class ScheduledTask extends DownloadTask {
    /**
     * Transient, so it is left out when the task is serialized.
     */
    private transient SpeedProgressThread scheduler;
    private String schedule;
    private String tag;

    public void setScheduler(SpeedProgressThread scheduler) {
        this.scheduler = scheduler;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SpeedProgressThread getScheduler() {
        return this.scheduler;
    }

    public String getSchedule() {
        return this.schedule;
    }

    public String getTag() {
        return this.tag;
    }
}
