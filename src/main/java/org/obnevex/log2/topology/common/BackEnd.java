package org.obnevex.log2.topology.common;

import org.obnevex.log2.component.LogNode;
import org.obnevex.log2.core.Flushable;
import org.obnevex.log2.core.LogComponent;
import org.obnevex.nursery.properties.PropertiesConfigurable;

/**
 * The entry node is what AbstractTopology wires in as the front end's funnel.
 */
public interface BackEnd extends LogComponent, Flushable, PropertiesConfigurable {
    /** Gets the entry point for the back end */
    public LogNode getEntryNode();
    /** Gets the terminate point for the back end */
    public LogNode getTerminatorNode();
}
