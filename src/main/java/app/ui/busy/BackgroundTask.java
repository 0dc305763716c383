/*
 * Runs compute() once on its own thread, then onFinished() on the event-dispatch thread. The
 * constructor only creates the thread: start() launches it, cancel() interrupts it and get() waits
 * for its result. The shared ThreadHolder marks the task live while it holds a thread, and
 * finished or cancelled once cleared.
 */
package app.ui.busy;

import javax.swing.SwingUtilities;

/**
 * This class encapsulates a Background Task.
 */
public abstract class BackgroundTask
{
   private ThreadHolder threadHolder;
   private Object result;

   protected synchronized Object getResult()
   {
      return result;
   }

   private synchronized void setResult(Object result)
   {
      this.result = result;
   }

   /**
    * Method that is executed in the worker thread.
    */
   public abstract Object compute();

   /**
    * Method that is executed in the event-dispatching thread when the task is finished.
    * This method is optional, a subclass could do nothing.
    */
   public void onFinished()
   {}

   /**
    * Method to cancel a running task.
    * Cancellation has a "best-effort" behaviour.
    * No effort is done to stop an hypothetical already running onFinished() method.
    */
   public void cancel()
   {
      // Interruption stops compute only if compute checks for it, and onFinished is still queued
      // if compute then returns normally.
      Thread thread = threadHolder.getThread();

      if (thread != null)
      {
         thread.interrupt();
      }

      threadHolder.clearThread();
   }

   /**
    * Joins until the holder is cleared, then returns the stored result, which is null if cancel
    * cleared the holder first or the task was never started. An interrupted caller keeps its flag
    * and gets null.
    */
   public Object get()
   {
      for (;;)
      {
         Thread thread = threadHolder.getThread();

         if (thread == null || !thread.isAlive())
         {
            return getResult();
         }

         try
         {
            thread.join();
         }
         catch (InterruptedException interruptedException)
         {
            Thread.currentThread().interrupt();
            return null;
         }
      }
   }

   /**
    * Create a BackgroundTask
    */
   public BackgroundTask()
   {
      Runnable finishTask = new Runnable()
      {
         public void run()
         {
            onFinished();
         }
      };

      Runnable workerTask = new Runnable()
      {
         public void run()
         {
            try
            {
               // If compute throws, the holder is still cleared, but onFinished is never queued.
               setResult(compute());
            }
            finally
            {
               // Clearing the holder before onFinished is queued lets get return before onFinished
               // runs.
               threadHolder.clearThread();
            }

            SwingUtilities.invokeLater(finishTask);
         }
      };

      Thread thread = new Thread(workerTask);

      threadHolder = new ThreadHolder(thread);
   }

   public void start()
   {
      Thread thread = threadHolder.getThread();

      // The thread is null after finishing or cancelling, so start then does nothing.
      if (thread != null)
      {
         thread.start();
      }
   }

   private static final class ThreadHolder
   {
      private Thread thread;

      ThreadHolder(Thread thread)
      {
         this.thread = thread;
      }

      synchronized Thread getThread()
      {
         return thread;
      }

      synchronized void clearThread()
      {
         thread = null;
      }
   }
}
