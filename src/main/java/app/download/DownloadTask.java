/*
 * Describes one download job as a tree task: its source and targets (address, host, save and
 * temporary paths), the request headers and validators to send, thread and retry counts, and live
 * progress figures. Progress values are written through setters synchronized on the task instance,
 * so several updater threads write them one at a time. The display name comes from the address,
 * and completion is derived from the two size fields.
 */
package app.download;

import app.tree.BaseTask;
import app.task.Session;

public class DownloadTask extends BaseTask implements Prioritized {
    private String speedText;
    /**
     * Transient, so Java serialization, wherever this object is serialized, leaves the session out
     * and it reads back as null.
     */
    private transient Session session;
    private long startTime;
    /**
     * A count only; nothing in this class increments it or compares it with a limit.
     */
    private int retryCount;
    private long remainingSeconds;
    private long totalSize;
    private String referer;
    private int threadCount;
    private String host;
    private String etag;
    private long downloadedSize;
    private String savePath;
    private int state;
    private String tempFile;
    private String userAgent;
    /**
     * Returned through Prioritized; no default is set, so a new task has priority 0.
     */
    private int priority;
    private long elapsedSeconds;
    private String progressText;
    private String checksum;
    private String cookie;

    private String url;

    public void setSession(Session session) {
        this.session = session;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Each progress setter locks the task instance; the matching getters take no lock and return
     * whatever value was last stored.
     */
    public synchronized void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public synchronized void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public synchronized void setElapsedSeconds(long elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public synchronized void setRemainingSeconds(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public synchronized void setSpeedText(String speedText) {
        this.speedText = speedText;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setTempFile(String tempFile) {
        this.tempFile = tempFile;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Session getSession() {
        return this.session;
    }

    public String getUrl() {
        return this.url;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public long getDownloadedSize() {
        return this.downloadedSize;
    }

    public String getProgressText() {
        return this.progressText;
    }

    public long getElapsedSeconds() {
        return this.elapsedSeconds;
    }

    public long getRemainingSeconds() {
        return this.remainingSeconds;
    }

    public String getSpeedText() {
        return this.speedText;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getReferer() {
        return this.referer;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getCookie() {
        return this.cookie;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public int getState() {
        return this.state;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getTempFile() {
        return this.tempFile;
    }

    public String getEtag() {
        return this.etag;
    }

    public String getHost() {
        return this.host;
    }

    /**
     * The inherited name is replaced by the address, so two tasks for the same address share a
     * name, and a task with no address yet has a null name.
     */
    @Override
    public String getName() {
        return this.url;
    }

    /**
     * Same rule as on download entries: the sizes must match and the total must be known. Example:
     * downloadedSize 1024 with totalSize 1024 is complete; 0 with 0 is not, because the total is
     * still unknown.
     */
    public boolean isComplete() {
        return downloadedSize == totalSize && totalSize > 0;
    }
}
