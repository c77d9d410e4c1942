/*
 * Guards a logger with a per-thread depth count taken from a counter source. The first call on a
 * thread passes through, and calls nested inside it on that thread are dropped.
 */
package org.obnevex.log2.component.initiate;

import org.obnevex.log2.component.util.ReentrantCounter;
import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.Logger;

/**
 * Passes an event on only when this thread is not already logging, so a component
 * that logs its own failure does not recurse forever.
 */
public class ReentrantNode implements Logger {
    ReentrantCounterSource counterSource;
    Logger logger;

    public ReentrantNode(ReentrantCounterSource counterSource, Logger logger) {
        this.counterSource = counterSource;
        this.logger = logger;
    }

    public void log(LogEvent ev) {
        ReentrantCounter counter = counterSource.getCounter();
        // A depth above zero means this thread is already inside a guarded call, so the event is
        // dropped without any notice.
        if(counter.intValue() > 0) { return; }
        counter.increment();
        try {
            logger.log(ev);
        }
        finally {
            // The decrement sits in finally so the count stays balanced when the logger throws;
            // otherwise the thread would never log through this node again.
            counter.decrement();
        }
    }
}
