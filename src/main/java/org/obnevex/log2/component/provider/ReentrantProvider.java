/*
 * Forwards every logger request, and the name, straight to a delegate provider, and keeps a
 * counter source for subclasses.
 */
package org.obnevex.log2.component.provider;

import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.Logger;

/**
 * Hands out the loggers of its delegate; subclasses wrap them in reentrant nodes
 * counting with the counter source.
 */
public class ReentrantProvider implements LogProvider {
    ReentrantCounterSource counterSource;
    LogProvider delegate;

    public ReentrantProvider(ReentrantCounterSource counterSource) {
        this.counterSource = counterSource;
    }

    public void setDelegate(LogProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * setDelegate must have been called before any of these methods, because each one calls the
     * delegate directly.
     */
    public Logger getLogger() {
        return delegate.getLogger();
    }

    public Logger getLogger(Object callerRef) {
        return delegate.getLogger(callerRef);
    }

    public String getName() {
        return delegate.getName();
    }
}
