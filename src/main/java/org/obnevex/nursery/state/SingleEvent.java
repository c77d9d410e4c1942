package org.obnevex.nursery.state;

/**
 * A SingleEvent represents an event that has no complement.
 * @see ComplementEvent
 */

public interface SingleEvent extends Event
{

}
