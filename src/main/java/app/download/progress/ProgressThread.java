package app.download.progress;

import app.download.DownloadEntry;
import app.kit.TextUtil;
import app.net.Connection;
import app.task.Session;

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
                listener.updateRow(task.getIndex());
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

    public void execute() throws InterruptedException {
        running = true;
        listener.updateRow(task.getIndex());
        TimerTask o = new ProgressTask();
        timer.schedule(o, 0, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void cancel() {
        timer.cancel();
        listener.updateRow(task.getIndex());
        super.cancel();
        running = false;
    }

    public synchronized void pause() {
        timer.cancel();
        super.pause();
    }

    public synchronized void resume2() {
        TimerTask o = new ProgressTask();
        timer = new Timer();
        timer.schedule(o, 0, 1000);
        super.resume2();
    }

    public void setup() {
    }
}
