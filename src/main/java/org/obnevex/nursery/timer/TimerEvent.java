package org.obnevex.nursery.timer;

import java.awt.AWTEvent;

/**
 * An event that can be created by obnevex.timer classes. Used
 * to tell that a given timer event has occured, normally a time,
 * 'xyz' has past, etc.
 */

public class TimerEvent extends AWTEvent
{

  /**
   * The time value.
   */

	private long timeMillis;

  /**
   * The number of times the timer has been called up till this event.
   */

	private int called;

  /**
   * The constructor.
   * @param timeMillis_arg The time to store in the object.
   */

	public TimerEvent (Object source_arg, int id_arg, int called_arg, long timeMillis_arg)
	{
		// When built by Timer, the id is the listener's slot index, not an AWT event id.
		super (source_arg, id_arg);

		// From Timer this is the scheduled firing time, which can be earlier than the moment the
		// event is delivered.
		timeMillis = timeMillis_arg;

		called = called_arg;
	}

  /**
   * Get the number of times the timer has been called.
   * @return The number of time sthe given timer has called.
   */

	public long getCalled ()
	{
		// The int count is widened to long.
		return called;
	}

  /**
   * Get time that was stored.
   * @return The time stored in the object.
   */

	public long getTimeMillis ()
	{
		return timeMillis;
	}

  /**
   * The string to describe the parameter of the Event.
   * @return The string to describe the parameter of the Event.
   */

	public String paramString ()
	{
		return "Unknown";
	}

}
