package org.obnevex.nursery.event;

/**
 * A listener that stands in front of another listener; EventGenerator
 * unwraps it to find the listener it adapts.
 */
public interface ListenerAdapter {

	/**
	 * The listener this adapter stands in front of.
	 */
	public Object getListener();
}
