package org.obnevex.nursery.timer;

import org.obnevex.nursery.thread.CubbyHole;

/**
 * The timer class is meant to provide central management of timers.
 * Note that this Timer class operates off of the current millisecond
 * time from the local system clock. It is very possible that timer
 * dependant actions will get skewed slightly over time.
 */

public class Timer extends Thread
{

  /**
   * The only instance of this Timer.
   */

	private static Timer timer = null;

  /**
   * The max number of timer listeners.
   */

	private static final int MAX_TIMER_LISTENERS = 100;

  /**
   * The timer listeners.
   */

	private TimerListener [] listeners = new TimerListener [MAX_TIMER_LISTENERS];

  /**
   * The times to notify the given listeners.
   */

	private long [] times = new long [MAX_TIMER_LISTENERS];

  /**
   * The time to sleep before re-adding for timers that repeat.
   */

	private long [] time = new long [MAX_TIMER_LISTENERS];

  /**
   * The number of times the timer has been called.
   */

	private int [] called = new int [MAX_TIMER_LISTENERS];

  /**
   * The max registered. For updating the time.
   */

	private int maxListeners = -1;

  /**
   * The cubby hole the timer thread waits on between notifications. Posting
   * to it wakes the timer thread up early, for example when a listener is added.
   */

	private CubbyHole cubby = new CubbyHole ();

  /**
   * Creates an instance of this class. Note creating this class causes
   * the thread to be started.
   */
	 
	private Timer ()
	{
		// The loop runs on a new Thread wrapping this object rather than on this Thread; it is a
		// daemon so it does not keep the JVM alive.
		Thread t = new Thread (this);

		t.setDaemon (true);

		t.start ();
	}

  /**
   * Get an instance of this Timer class.
   */

	public static Timer getInstance ()
	{
		if (timer == null)
			timer = new Timer ();

		return timer;
	}

  /**
   * Timer thread. Notify the given timer listeners the time.
   */

	public void run ()
	{
		long timeMillis = 0;

		long sleep = 0;

		int index = 0;

		while (true)
		{
			timeMillis = System.currentTimeMillis ();

			// Long.MAX_VALUE stands for no pending listener, and becomes the wait timeout when
			// none is registered.
			sleep = Long.MAX_VALUE;

			//Find the closest time among the existing listeners.

			for (index=0;index<=maxListeners;index++)
			{
				// sleep can come out zero or negative when a time has already passed, and the wait
				// below is then skipped.
				if (listeners [index] != null
					&& (times [index]-timeMillis < sleep))
				{
					sleep = times [index]-timeMillis;
				}
			}

			//Get from the cubby with the requested timeout, unless
			//it's zero or less and then just skip this step.

			if (sleep > 0)
				cubby.get (sleep);

			//Get the time again, we have waited an awhile regardless.

			timeMillis = System.currentTimeMillis ();

			//Check all listeners and see if they are ready to be called.

			for (index=0;index<=maxListeners;index++)
			{
				if (timeMillis >= times [index])
				{
					called [index]++;

					if (listeners [index] != null)
					{
						// Each notification runs on its own daemon thread, so a slow listener does
						// not hold up this loop. A repeating time advances from its scheduled
						// value, not from now, so late wake-ups do not shift the schedule: period
						// 1000 due at 5000 and handled at 6030 is next due at 7000.
						new TimerNotify (this, listeners [index], index, called [index], times [index]);

						//Drop one-shot listeners, reschedule repeating ones.

						if (time [index] == -1)
							listeners [index] = null;
						else
						{
							//Increment the time by the "sleep" time.

							times [index] += time [index];
						}
					}
				}
			}
		}
	}

  /**
   * Add a listener to this timer with a time in millis.
   */

	public void addTimerListener
		(TimerListener timerListener_arg, int timeMillis_arg)
	{
		// Without the flag the listener fires once.
		addTimerListener (timerListener_arg, timeMillis_arg, false);
	}

  /**
   * Add a listener to this timer with a time in millis and a repeat flag.
   * Note synchronization is not done.
   */

	public void addTimerListener
		(TimerListener timerListener_arg, int timeMillis_arg, boolean repeat_arg)
	{
		//Add the listener.

		for (int i=0;i<MAX_TIMER_LISTENERS;i++)
		{
			// The first free slot is taken, so cleared slots are reused. When all 100 slots are
			// full the listener is not added.
			if (listeners [i] == null)
			{
				//Check boundary conditions.

				if (timeMillis_arg < 0)
					return;

				//The time to notify at.

				times [i] = System.currentTimeMillis ()+timeMillis_arg;

				//Reset the call count.

				called [i] = 0;

				//Update the max we have looked at.

				if (i > maxListeners)
					maxListeners = i;

				//If we are supposed to repeat.

				if (repeat_arg)
					time [i] = timeMillis_arg;
				else
					time [i] = -1;

				// Stored last, so the timer thread does not find it with the slot's old time and period.

				listeners [i] = timerListener_arg;

				//Insert some element into the cubby to get us out of wait.

				cubby.put (0);

				// Only one slot is filled per call, so adding the same listener twice takes two
				// slots.
				break;
			}
		}
	}

  /**
   * Remove a timer listener from this timer.
   * Synchronization is not done in this method.
   */

	public void removeTimerListener (TimerListener timerListener_arg)
	{
		// Empty slots hold null, so a null argument would match them.
		if (timerListener_arg == null)
			return;

		// Every slot holding the listener is cleared, so one call removes all of its
		// registrations.
		for (int i=0;i<=maxListeners;i++)
		{
			if (timerListener_arg == listeners [i])
				listeners [i] = null;
		}
	}

	//Called by the timer when making notifications asyncronously.

	static class TimerNotify extends Thread
	{
		//Listener.

		private TimerListener listener = null;

		//Index that the listener resides at.

		private int index = -1;

		//Number of times the timer has been called.

		private int called = 0;

		//Time to be stored

		private long time = 0;

		//Timer that made the call.

		private final Timer timer;

		/**
		 * Building this object starts the notifying thread, so construction alone delivers the
		 * event.
		 */
		public TimerNotify
			(Timer timer_arg, TimerListener listener_arg, int index_arg,
				int called_arg, long time_arg)
		{
			//Timer object.

			timer = timer_arg;

			//The fields

			listener = listener_arg;

			index = index_arg;

			called = called_arg;

			time = time_arg;

			//Make the actual call.

			Thread t = new Thread (this);

			t.setDaemon (true);

			t.start ();
		}

		public void run ()
		{
			// The slot index is passed as the event id.
			listener.timerPerformed (new TimerEvent (listener, index, called, time));
		}
	}

}
