package org.obnevex.nursery.thread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue to be shared by threads for waiting for obtains.
 */

public class SharedQueue implements Serializable
{

  /**
   * Underlying queue.
   */

	List queue = new ArrayList ();

  /**
   * Wait if necessary for an item in the shared queue.
   */

	public synchronized Object get ()
		throws InterruptedException
	{
		// The loop, not a single check, tests for an item again after each wake-up, since
		// notifyAll wakes every waiting getter and another may take the item first.
		while (queue.size () == 0)
			wait ();

		notifyAll ();
		return queue.remove (0);
	}

  /**
   * Insert an item into the shared queue.
   */

	public synchronized void add (Object object_arg)
	{
		queue.add (object_arg);

		notifyAll ();
	}

  /**
   * Get the number of items in the shared queue.
   */

	public synchronized int size ()
	{
		return queue.size ();
	}

}
