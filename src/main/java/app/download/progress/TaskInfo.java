/*
 * Read and write contract for a transfer's byte counts, file name, added time, pause flag, state
 * and status codes, target directory, sent bytes and display texts.
 */
package app.download.progress;

public interface TaskInfo {

    public long getTotalBytes();

    public long getDownloadedBytes();

    public String getFileName();

    public String getAddedTime();

    public boolean isPaused();

    public int getState();

    public int getStatus();

    public void setDirectory(String localDir);

    public void setState(int state);

    public void setSpeedText(String speedText);

    public void setSentBytes(long sentBytes);

    public void setProgressText(String progressText);


}
