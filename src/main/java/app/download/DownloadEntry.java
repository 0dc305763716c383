package app.download;

import app.download.progress.ProgressThread;
import app.download.progress.TaskInfo;
import app.task.Session;

import java.io.Serializable;

public class DownloadEntry implements TaskInfo, Serializable {
    private String name = "";
    private transient ProgressThread task;
    private long totalBytes;
    private String fileName = "";
    private long downloadedBytes;
    private int threadCount = 2;
    private String tag;
    private String description = "";
    private String path = "";
    private boolean stopped;
    private int percent;
    private String errorMessage = "";
    private long speed;
    private int index;
    private int state;
    private long lastModified;
    private String referrer = "";
    private transient Session session;
    private String url = "";
    private String mimeType = "";
    private String status = "";
    private String speedText = "";
    private long remainingSeconds;


    public void setTask(ProgressThread task) {
        this.task = task;
    }

    public boolean isComplete() {
        return this.downloadedBytes == this.totalBytes && this.totalBytes > 0L;
    }

    public String getReferrer() {
        return this.referrer;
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

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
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

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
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

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public long getSpeed() {
        return this.speed;
    }

    public int getIndex() {
        return this.index;
    }

    public String getTag() {
        return this.tag;
    }

    public ProgressThread getTask() {
        return this.task;
    }

    public Session getSession() {
        return this.session;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getStatus() {
        return this.state;
    }

    public void setDirectory(String path) {
        this.path = path;
    }

    public boolean isPaused() {
        return this.session != null && this.session.isPaused();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSpeedText(String speedText) {
        this.speedText = speedText;
    }

    public void setRemainingSeconds(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public long getRemainingSeconds() {
        return this.remainingSeconds;
    }
}
