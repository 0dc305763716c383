/*
 * Runs compute() on its own thread, stores the result, and then calls onFinished() on the event
 * dispatch thread. The constructor creates the thread, start() launches it, cancel() interrupts it
 * and awaitResult() blocks until it ends. A ThreadHolder shares the thread between these callers.
 * It is cleared when compute finishes or the task is cancelled, and after that start() does
 * nothing.
 */
package app.widgets;

import javax.swing.SwingUtilities;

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

	public abstract Object compute();

	/** Runs on the event dispatch thread after compute() has finished. */
	public void onFinished()
	{

	}

	public void cancel()
	{
		Thread thread = threadHolder.getThread();

		if (thread != null)
		{
			thread.interrupt();
		}

		threadHolder.clear();
	}

	public Object awaitResult()
	{
		while (true)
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
			catch (InterruptedException e)
			{
				// Restores the interrupt flag and returns null instead of waiting for the result.
				Thread.currentThread().interrupt();

				return null;
			}
		}

	}

	public BackgroundTask()
	{
		final Runnable finishTask = new Runnable()
		{
			public void run()
			{
				onFinished();
			}
		};

		Runnable computeTask = new Runnable()
		{
			public void run()
			{
				try
				{
					setResult(compute());
				}
				finally
				{
					// Clearing in finally marks the task done even if compute throws, but in that
					// case the exception leaves run before onFinished is scheduled.
					threadHolder.clear();
				}
				SwingUtilities.invokeLater(finishTask);
			}
		};

		Thread thread = new Thread(computeTask);

		threadHolder = new ThreadHolder(thread);
	}

	public void start()
	{
		Thread thread = threadHolder.getThread();
		if (thread != null)
		{
			thread.start();
		}
	}

	private static class ThreadHolder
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

		synchronized void clear()
		{
			thread = null;
		}
	}
}
