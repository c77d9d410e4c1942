/*
 * Gives code outside the package its way to create RunQueues, each starting its own thread.
 */
package org.obnevex.nursery.queue;

/**
 * Creates run queues.
 */

public class RunQueueFactory
{

  /**
   * A new queue with its own running thread.
   */

	public static RunQueue createQueue ()
	{
		return new RunQueue ();
	}

}
