/*
 * Checks that a repeating listener on the Timer singleton is called again and again and is not
 * called any more once removed.
 */
package org.obnevex.nursery.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TimerTest
{
	@Test
	public void repeatsUntilRemoved () throws Exception
	{
		final CountDownLatch three = new CountDownLatch (3);
		final AtomicInteger calls = new AtomicInteger ();
		TimerListener listener = new TimerListener ()
		{
			public void timerPerformed (TimerEvent timerEvent)
			{
				calls.incrementAndGet ();
				three.countDown ();
			}
		};
		// Asks for repeats at a 20 ms interval; the latch then waits up to five seconds for three
		// calls.
		Timer.getInstance ().addTimerListener (listener, 20, true);
		assertTrue (three.await (5, TimeUnit.SECONDS));
		Timer.getInstance ().removeTimerListener (listener);
		// The first pause lets any call already under way finish; after it, the count must not
		// change over the next 200 ms.
		Thread.sleep (100);
		int afterRemoval = calls.get ();
		Thread.sleep (200);
		assertEquals (afterRemoval, calls.get ());
	}
}
