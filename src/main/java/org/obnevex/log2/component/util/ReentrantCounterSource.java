/*
 * Supplies the single per-thread depth counter that the reentrant nodes and delivery threads
 * share.
 */
package org.obnevex.log2.component.util;

import org.obnevex.log2.core.LogComponent;

/**
 * Gives the counter shared by the reentrant nodes of one topology.
 */
public interface ReentrantCounterSource extends LogComponent {

    public ReentrantCounter getCounter();

}
