package org.obnevex.nursery.thread;

/**
 * A ThreadLocalCounter can be used to have a value stored on it that is
 * relative to the Thread that is currently running using objects of this
 * type. Note that this object <U>in no way</U> provides for syncronization,
 * nor does it assume a syncronized context. Note that the value of the
 * Thread Local Counter starts at 0 for each Thread, and is changed only by
 * the calls that Thread makes to "increment", "decrement" and "setValue".
 */

public class ThreadLocalCounter
{

  /**
   * Counter associated with threads (and hence thread locations) that
   * make calls.
   */

	transient ThreadLocal threadLocal = new ThreadLocal ()
	{
		// Each thread's first read gives 0, so increment on a fresh thread yields 1 without any
		// earlier setValue.
		protected Object initialValue()
		{
			return new Integer (0);
		}
	};

  /**
   * Increment the current Thread associated value, relative to any
   * other Threads that access the object.
   */

	public void increment ()
	{
		// The read and the write touch only the calling thread's value, so other threads' values
		// are never read or changed here.
		int i = intValue ();

		// Integer arithmetic wraps: incrementing Integer.MAX_VALUE gives Integer.MIN_VALUE.
		setValue (i+1);
	}

  /**
   * Decrement the current Thread associated value, relative to any
   * other Threads that access this object.
   */

	public void decrement ()
	{
		int i = intValue ();

		setValue (i-1);
	}

  /**
   * Set the value for the current Thread associated value, not relative to any
   * other Thread's value.
   */

	public void setValue (int value_arg)
	{
		threadLocal.set (new Integer (value_arg));
	}

  /**
   * Get the value for the current Thread associated value.
   */

	public int intValue ()
	{
		return ((Integer) threadLocal.get ()).intValue ();
	}

}
