/*
 * Checks an EventGenerator built by its Factory for a listener interface and String events.
 * Listeners are called on a thread named RunQueue. A newly added listener first receives the last
 * event fired, or the initial value if none was fired yet. A removed listener gets nothing more.
 * Recorder tags each event with the calling thread's name and queues it, so the test can wait for
 * delivery that happens on another thread.
 */
package org.obnevex.nursery.event;

import static org.junit.Assert.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EventGeneratorTest {

	public interface Listener {
		public void changed(String ev);
	}

	static class Recorder implements Listener {
		BlockingQueue events = new LinkedBlockingQueue();
		public void changed(String ev) {
			events.add(ev + "@" + Thread.currentThread().getName());
		}
		Object next() throws InterruptedException {
			// Waits up to five seconds and gives null if no event arrived, so a missing delivery
			// fails the equality check instead of hanging.
			return events.poll(5, TimeUnit.SECONDS);
		}
	}

	@Test
	public void listenersGetEventsOnTheRunQueueAndTheLastEventWhenAdded() throws Exception {
		// The third argument is the initial event, delivered to the first listener as soon as it
		// is added.
		EventGenerator generator = EventGenerator.Factory.create(Listener.class, String.class, "primed");
		Recorder first = new Recorder(), removed = new Recorder();
		generator.addListener(first);
		assertEquals("primed@RunQueue", first.next());
		generator.fireEvent("one");
		assertEquals("one@RunQueue", first.next());

		generator.addListener(removed);
		// This listener is added after one was fired, so it is primed with one rather than the
		// initial value.
		assertEquals("one@RunQueue", removed.next());
		generator.removeListener(removed);
		generator.fireEvent("two");
		generator.fireEvent("three");
		assertEquals("two@RunQueue", first.next());
		assertEquals("three@RunQueue", first.next());
		// Nothing reached the removed listener, checked only after first has received both later
		// events.
		assertTrue(removed.events.isEmpty());
	}
}
