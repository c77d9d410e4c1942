package org.obnevex.nursery.state;

/**
 * A "State". A "State" is defined as any class that has one or more
 * state transitions.
 * @see Event
 */

public interface State
{

}
