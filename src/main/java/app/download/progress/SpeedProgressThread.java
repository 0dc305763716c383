/*
 * Once per second, updates a ScheduledTask's elapsed seconds, speed text, percentage text and
 * remaining-time estimate, then refreshes its row through the Connection listener. execute marks
 * the task state 2 and starts the timer. pause cancels the timer, and unpause schedules on a new
 * Timer because a cancelled one cannot be reused. Unlike the tick in ProgressThread, this tick
 * never stops its own timer.
 */
package app.download.progress;

import app.download.ScheduledTask;
import app.kit.TextUtil;
import app.net.Connection;
import app.task.Session;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedProgressThread extends Session {

    Timer timer =new Timer();
    ScheduledTask task;
    Connection listener;
    boolean running;

    class SpeedTask extends TimerTask{

        public SpeedTask() {
        }

        public void run() {

            task.setElapsedSeconds(task.getElapsedSeconds()+1);

            task.setSpeedText(TextUtil.formatSize(TextUtil.divideLong(task.getDownloadedSize(),task.getElapsedSeconds(),2))+"/秒");
            // For 300 of 1200 bytes the percentage call receives 30000 and 1200; a zero total is
            // passed to divideLong as it is.
            task.setProgressText(TextUtil.divideLong(task.getDownloadedSize()*100,task.getTotalSize(),2)+"%");

            if(task.getDownloadedSize()>0){
                task.setRemainingSeconds(BigDecimal.valueOf((task.getTotalSize()-task.getDownloadedSize())/
                    TextUtil.divideLong(task.getDownloadedSize(),task.getElapsedSeconds(),2)).longValue());
            }

            if(task.isComplete()){
                // Completion sets state 4, but the timer keeps running until cancel or pause.
                task.setState(4);
            }
            listener.updateRow(task.getIndex());


        }
    }
    public SpeedProgressThread(ScheduledTask task, Connection listener) {
        running = false;
        this.task = task;
        this.task.setScheduler(this);
        this.listener = listener;

    }

    public void execute() throws InterruptedException {
        running = true;
        task.setState(2);
        listener.updateRow(task.getIndex());
        TimerTask o =new SpeedTask();
        timer.schedule(o, 0, 1000);
    }

    public boolean isRunning() {
        // Also true while the inherited isAlive reports true, even after cancel has cleared
        // running.
        return running || isAlive();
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

    public synchronized void unpause() {
        TimerTask o = new SpeedTask();
        timer = new Timer();
        timer.schedule(o, 0, 1000);
        super.unpause();
    }

    public void setup() {
    }
}
