package org.obnevex.nursery.state;

/**
 * A ComplementEvent represents an event that has a complement, for example
 * "started" and "stopped".
 * @see SingleEvent
 */

public interface ComplementEvent extends Event
{

}
