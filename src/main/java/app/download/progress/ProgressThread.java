package app.download.progress;

import app.download.DownloadEntry;
import app.kit.TextUtil;
import app.engine.Connection;
import app.engine.Session;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class ProgressThread extends Session {

    Timer timer = new Timer();
    DownloadEntry task;
    Connection listener;
    boolean running;
    class ProgressTask extends TimerTask {

        public ProgressTask() {
        }

        public void run() {
            task.setLastModified(task.getLastModified() + 1);
            if (task.getDownloadedBytes() > 0) {
                task.setSpeed(BigDecimal.valueOf((task.getTotalBytes() - task.getDownloadedBytes()) /
                        TextUtil.divideLong(task.getDownloadedBytes(), task.getLastModified(), 2)).longValue());
            }

            if (!task.isComplete()) {
                listener.onStateChanged(task.getState());
            }

            if (task.getStatus() == 9) {
                task.setState(3);
            }

            if (task.getStatus() == 9 || task.getStatus() == 3 ||
                    task.getStatus() == 5)
                {
                timer.cancel();
            }
        }
    }

    public ProgressThread(DownloadEntry task,Connection listener) {
        running = false;
        this.task = task;
        this.task.setTask(this);
        this.listener = listener;
    }

    public void startSession() throws InterruptedException {
        running = true;
        listener.onStateChanged(task.getState());
        TimerTask o = new ProgressTask();
        timer.schedule(o, 0, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void stopSession() {
        timer.cancel();
        listener.onStateChanged(task.getState());
        super.stopSession();
        running = false;
    }

    public synchronized void pauseSession() {
        timer.cancel();
        super.pauseSession();
    }

    public synchronized void resumeSession() {
        TimerTask o = new ProgressTask();
        timer = new Timer();
        timer.schedule(o, 0, 1000);
        super.resumeSession();
    }

    public void ignore() {
    }
}
