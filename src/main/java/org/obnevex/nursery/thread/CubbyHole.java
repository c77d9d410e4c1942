/*
 * Passes int values between threads through one slot guarded by this object's monitor: put stores
 * a value and signals, and get waits on the same monitor until the flag is set or its deadline
 * passes, then clears the flag.
 */
package org.obnevex.nursery.thread;

/**
 * A one slot hand-off between threads. A put never blocks and is kept
 * until a getter takes it; a get waits up to a timeout for a value.
 */

public class CubbyHole
{

  /**
   * The value waiting to be taken.
   */

	private int contents = 0;

  /**
   * Whether a value waits to be taken.
   */

	private boolean available = false;

  /**
   * Wait until a value is there or the time has passed, then take it.
   * Returns the value, or -1 when none came in time.
   */

	public synchronized int get (long timeoutMillis_arg)
	{
		long end = System.currentTimeMillis ()+timeoutMillis_arg;

		//Long.MAX_VALUE overflows the sum: wait without end.

		if (end < 0)
			end = Long.MAX_VALUE;

		long left = timeoutMillis_arg;

		// A zero or negative timeout skips the wait, so get then takes only a value that is
		// already there. notifyAll wakes every getter; a getter that finds the slot already taken
		// recomputes its time left and waits again.
		while (!available && left > 0)
		{
			try
			{
				wait (left);
			}
			catch (InterruptedException e)
			{
				return -1;
			}

			left = end-System.currentTimeMillis ();
		}

		if (!available)
			return -1;

		available = false;

		return contents;
	}

  /**
   * Store a value and wake the waiter.
   */

	public synchronized void put (int value_arg)
	{
		// A value no one has taken is overwritten, not queued.
		contents = value_arg;

		available = true;

		notifyAll ();
	}

}
