package org.obnevex.log2.topology.common;

import org.obnevex.log2.core.LogComponent;

/**
 * This class defines the base class for all exceptions that relate to topologies
 */
public class TopologyException extends Exception implements LogComponent {
    /**
     * Constructor which takes a message
     *
     * @param msg String Message associated with exception
     */
    public TopologyException(String msg) {
        // Carries only a message; no cause is kept.
        super(msg);
    }
}
