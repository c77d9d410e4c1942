/*
 * Adds entries to each event's payload before any sink sees the event.
 */
package org.obnevex.log2.component.process;

import org.obnevex.log2.component.LogNode;
import org.obnevex.log2.component.process.decorate.Decorator;
import org.obnevex.log2.core.LogEvent;

/**
 * Decorates each event's payload, on the logging thread, then hands it on.
 * Being in log2's component layer, it is skipped when InvokerDecorator looks for the caller.
 */
public class DecoratorNode extends LogNode {
    Decorator decorator;

    public DecoratorNode(Decorator decorator) {
        this.decorator = decorator;
    }

    public void log(LogEvent ev) {
        // The payload is changed in place first, so every sink behind this node receives the
        // decorated entries.
        decorator.decorate(ev.payload);
        super.log(ev);
    }
}
