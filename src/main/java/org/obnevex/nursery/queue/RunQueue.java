/*
 * Each queue owns one daemon thread, started in its constructor, which takes tasks from a
 * SharedQueue and runs them in submission order. submit only adds to the queue, so callers never
 * wait for a task to run.
 */
package org.obnevex.nursery.queue;

import org.obnevex.nursery.thread.SharedQueue;

/**
 * Runs submitted tasks one after another, in order, on its own daemon thread.
 */

public class RunQueue implements Runnable
{

  /**
   * The tasks waiting to run.
   */

	private SharedQueue queue = new SharedQueue ();

  /**
   * Creates the queue and starts its thread.
   */

	RunQueue ()
	{
		// The constructor is package-private, so code outside the package gets queues from
		// RunQueueFactory.
		Thread t = new Thread (this, "RunQueue");

		// Daemon, so this thread never keeps the JVM alive.
		t.setDaemon (true);

		t.start ();
	}

  /**
   * Queue a task and return at once.
   */

	public void submit (Runnable runnable_arg)
	{
		queue.add (runnable_arg);
	}

  /**
   * Queue thread. A task that throws is reported and the next one runs.
   */

	public void run ()
	{
		while (true)
		{
			try
			{
				((Runnable) queue.get ()).run ();
			}
			catch (InterruptedException e)
			{
				// An interrupt while waiting ends the thread; tasks submitted after that are
				// queued but not run.
				return;
			}
			catch (Throwable t)
			{
				t.printStackTrace ();
			}
		}
	}

}
