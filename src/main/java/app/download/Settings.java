/*
 * Holds download preferences: proxy details, user agent, timeouts, connection and retry limits,
 * paths and known save directories. Fixed limits and buffer sizes are static constants. The rest
 * are per-instance fields with defaults that setters overwrite without checks. Because the class
 * is Serializable, an instance saves its fields but not the static constants.
 */
package app.download;

import app.kit.TextUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;

public class Settings implements Serializable {
    /**
     * Computed once when the class loads, from the working directory plus a Downloads folder, so
     * later changes to the working directory don't move it.
     */
    public static final String defaultDirectory = TextUtil.getWorkingDir() + File.separator + "Downloads";
    /**
     * A set, so adding a directory that is already present changes nothing; the constructor seeds
     * it with the default directory.
     */
    private HashSet directories = new HashSet();
    private boolean resumable;

    public static final int maxThreads = 15;
    private String proxyHost;
    private String proxyUser;
    private String proxyPassword;
    private String userAgent;
    private int timeout = 15;
    private String cachePath;
    private String savePath = defaultDirectory;
    /**
     * This and retryLimit both default to 2048; timeout defaults to 15, in a unit this class does
     * not fix.
     */
    private int maxConnections = 2048;
    private int retryLimit = 2048;
    private String logPath;
    private int parallelism = 2;
    private int connectionsPerTask = 5;
    private String language = "";

    public Settings() {
        this.directories.add(defaultDirectory);
    }

    public void addDirectory(String directory) {
        this.directories.add(directory);
    }

    /**
     * Copies the set into a new array of the same size, so callers can't change the set through
     * the result; the order follows HashSet iteration, not the order of adding.
     */
    public String[] getDirectories() {
        String[] strings = new String[this.directories.size()];
        this.directories.toArray(strings);
        return strings;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public void setProxyPassword(String proxyPass) {
        this.proxyPassword = proxyPass;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setParallelism(int parallelism) {
        this.parallelism = parallelism;
    }

    public void setConnectionsPerTask(int connectionsPerTask) {
        this.connectionsPerTask = connectionsPerTask;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isResumable() {
        return this.resumable;
    }

    public String getProxyHost() {
        return this.proxyHost;
    }

    public String getProxyUser() {
        return this.proxyUser;
    }

    public String getProxyPassword() {
        return this.proxyPassword;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public int getMaxConnections() {
        return this.maxConnections;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public String getLogPath() {
        return this.logPath;
    }

    public int getParallelism() {
        return this.parallelism;
    }

    public int getConnectionsPerTask() {
        return this.connectionsPerTask;
    }

    public String getLanguage() {
        return this.language;
    }

    /**
     * Static and final, like maxThreads, so serialization doesn't save it and no setter exists for
     * it.
     */
    public static final int readBufferSize = 2048;

    public static final int writeBufferSize = 2048;
}
