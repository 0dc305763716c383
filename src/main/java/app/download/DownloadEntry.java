/*
 * Holds one transfer's record for display and saving: identity and location strings, byte counts,
 * progress figures, state and priority, and links to the live thread and session driving it.
 * Setters and getters store and read fields with no checks. The only derived answers are
 * completion, which comes from the two byte counts, and pause, which comes from the attached
 * session. The class is Serializable but the thread and session are transient, so a restored entry
 * keeps its figures and has no thread or session until they are set again.
 */
package app.download;

import app.download.progress.ProgressThread;
import app.download.progress.TaskInfo;
import app.task.Session;

import java.io.Serializable;

public class DownloadEntry implements TaskInfo, Serializable {
    private String name = "";
    /**
     * Transient, so Java serialization skips it; after an entry is read back it is null until
     * setProgressThread attaches a thread again.
     */
    private transient ProgressThread progressThread;
    private long totalBytes;
    private String fileName = "";
    private long downloadedBytes;
    /**
     * New entries start at priority 2; nothing here limits the range.
     */
    private int priority = 2;
    /**
     * Unlike the other strings, the tag starts as null rather than empty.
     */
    private String tag;
    private String description = "";
    private String path = "";
    private boolean stopped;
    private int percent;
    private String addedTime = "";
    private long remainingSeconds;
    private int index;
    /**
     * Both getState and getStatus read this field; there is no separate status field.
     */
    private int state;
    private long lastModified;
    private String siteName = "";
    /**
     * Transient like the progress thread, so isPaused reports false on a restored entry until a
     * session is set again.
     */
    private transient Session session;
    private String url = "";
    private String savePath = "";
    private String speedText = "";
    private String progressText = "";
    private long sentBytes;


    public void setProgressThread(ProgressThread progressThread) {
        this.progressThread = progressThread;
    }

    /**
     * Both conditions are needed: with totalBytes still 0 and nothing received, 0 == 0 would
     * otherwise count as complete. Example: 500 of 500 bytes gives true, 0 of 0 gives false, and
     * 600 of 500 gives false because only exact equality counts.
     */
    public boolean isComplete() {
        return this.downloadedBytes == this.totalBytes && this.totalBytes > 0L;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public String getUrl() {
        return this.url;
    }

    public int getState() {
        return this.state;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRemainingSeconds(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public int getPercent() {
        return this.percent;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAddedTime() {
        return this.addedTime;
    }

    public long getRemainingSeconds() {
        return this.remainingSeconds;
    }

    public int getIndex() {
        return this.index;
    }

    public String getTag() {
        return this.tag;
    }

    public ProgressThread getProgressThread() {
        return this.progressThread;
    }

    public Session getSession() {
        return this.session;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the same state field as getState, so the two always agree.
     */
    public int getStatus() {
        return this.state;
    }

    /**
     * Writes the same path field as setPath.
     */
    public void setDirectory(String path) {
        this.path = path;
    }

    /**
     * With no session attached the entry reports not paused; otherwise the session's own paused
     * flag decides.
     */
    public boolean isPaused() {
        return this.session != null && this.session.isPaused();
    }

    public void setSpeedText(String speedText) {
        this.speedText = speedText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setSentBytes(long sentBytes) {
        this.sentBytes = sentBytes;
    }

    public long getSentBytes() {
        return this.sentBytes;
    }
}
