package org.obnevex.nursery.timer;

import java.util.EventListener;

/**
 * The interface for timer events. Implement this 
 * interface to be able to be notified about events
 * occurring in the given thread.
 */

public interface TimerListener extends EventListener
{
	/**
	 * Timer calls this on a new daemon thread for each notification, so calls can overlap.
	 */
	public void timerPerformed (TimerEvent timerEvent);
}
