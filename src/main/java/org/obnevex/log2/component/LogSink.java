package org.obnevex.log2.component;

import org.obnevex.log2.core.Logger;

/**
 * A Logger that events are handed to: a node or a terminator of a topology.
 */
public interface LogSink extends Logger {
}
