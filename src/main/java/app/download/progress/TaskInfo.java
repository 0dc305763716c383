package app.download.progress;

public interface TaskInfo {

    public long getTotalBytes();

    public long getDownloadedBytes();

    public String getFileName();

    public String getErrorMessage();

    public boolean isPaused();

    public int getState();

    public int getStatus();

    public void setDirectory(String localDir);

    public void setState(int eoq_status);

    public void setStatus(String status);

    public void setRemainingSeconds(long remain);

    public void setSpeedText(String speed);


}
