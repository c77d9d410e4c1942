package org.obnevex.log2.topology.common;

import org.obnevex.log2.component.LogSink;
import org.obnevex.log2.core.Flushable;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.nursery.properties.PropertiesConfigurable;

/**
 * AbstractTopology brackets flush and setConfiguration with lock and unlock; implementations may
 * make them no-ops.
 */
public interface FrontEnd extends LogProvider, Flushable, PropertiesConfigurable {
    /** Sets the funnel in the front end. */
    public abstract void setFunnel(LogSink funnel);
    /** Locks the topology */
    public abstract void lock();
    /** unlocks the topology */
    public abstract void unlock();
    /** Flushes the front end */
    public abstract void flush();
}
