package org.obnevex.nursery.state;

/**
 * An "Event". That is, something that will cause a state transition to occur.
 * @see State
 */

interface Event
{

}
