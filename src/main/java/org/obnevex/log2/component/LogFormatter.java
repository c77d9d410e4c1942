/*
 * Declares the single step that turns a log event into the form a terminator stores.
 */
package org.obnevex.log2.component;

import org.obnevex.log2.core.LogComponent;
import org.obnevex.log2.core.LogEvent;

/**
 * Turns an event into what a terminator stores.
 */
public interface LogFormatter extends LogComponent {

    public Object format(LogEvent ev);

}
