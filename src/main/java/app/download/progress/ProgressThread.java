/*
 * Runs a once-per-second java.util.Timer that advances a DownloadEntry's tick counter,
 * re-estimates its remaining time and refreshes its row through the Connection listener. execute
 * starts the ticks and pause cancels the timer. unpause schedules on a new Timer, since a
 * cancelled Timer cannot be scheduled again. Certain status codes make the task stop its own
 * timer.
 */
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
    DownloadEntry entry;
    Connection listener;
    boolean running;
    class ProgressTask extends TimerTask {

        public ProgressTask() {
        }

        public void run() {
            // lastModified serves as a tick count here: one per second, and the divisor for the
            // average rate below.
            entry.setLastModified(entry.getLastModified() + 1);
            if (entry.getDownloadedBytes() > 0) {
                // Remaining bytes over the average per-tick rate from divideLong; 800 bytes left
                // at a rate of 50 gives 16. Skipped until some bytes have arrived.
                entry.setRemainingSeconds(BigDecimal.valueOf((entry.getTotalBytes() - entry.getDownloadedBytes()) /
                        TextUtil.divideLong(entry.getDownloadedBytes(), entry.getLastModified(), 2)).longValue());
            }

            if (!entry.isComplete()) {
                listener.updateRow(entry.getIndex());
            }

            if (entry.getStatus() == 9) {
                entry.setState(3);
            }

            // Statuses 9, 3 and 5 stop this timer; only unpause starts ticking again.
            if (entry.getStatus() == 9 || entry.getStatus() == 3 ||
                    entry.getStatus() == 5)
                {
                timer.cancel();
            }
        }
    }

    public ProgressThread(DownloadEntry entry,Connection listener) {
        running = false;
        this.entry = entry;
        this.entry.setProgressThread(this);
        this.listener = listener;
    }

    public void execute() throws InterruptedException {
        running = true;
        listener.updateRow(entry.getIndex());
        TimerTask o = new ProgressTask();
        timer.schedule(o, 0, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void cancel() {
        timer.cancel();
        listener.updateRow(entry.getIndex());
        super.cancel();
        running = false;
    }

    public synchronized void pause() {
        timer.cancel();
        super.pause();
    }

    public synchronized void unpause() {
        TimerTask o = new ProgressTask();
        timer = new Timer();
        timer.schedule(o, 0, 1000);
        super.unpause();
    }

    public void setup() {
    }
}
