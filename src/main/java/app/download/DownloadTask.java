package app.download;

import app.tree.BaseTask;
import app.task.Session;

public class DownloadTask extends BaseTask implements Prioritized {
    private String contentType;
    private transient Session session;
    private long startTime;
    private int retryCount;
    private long elapsedTime;
    private long totalSize;
    private String referer;
    private int threadCount;
    private String host;
    private String etag;
    private long downloadedSize;
    private String savePath;
    private int bufferSize;
    private String tempFile;
    private String userAgent;
    private int priority;
    private long lastModified;
    private String fileName;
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

    public synchronized void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public synchronized void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public synchronized void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public synchronized void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public synchronized void setContentType(String contentType) {
        this.contentType = contentType;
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

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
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

    public String getFileName() {
        return this.fileName;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public long getElapsedTime() {
        return this.elapsedTime;
    }

    public String getContentType() {
        return this.contentType;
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

    public int getBufferSize() {
        return this.bufferSize;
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

    @Override
    public String getName() {
        return this.url;
    }

    public boolean isComplete() {
        return downloadedSize == totalSize && totalSize > 0;
    }
}
