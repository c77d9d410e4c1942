/*
 * Replaces the Throwable under the throwable key with a TransferrableThrowable built from it. The
 * map is left alone when there is no throwable or it is already wrapped.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.Map;

import org.obnevex.log2.core.Util;
import org.obnevex.nursery.stack.TransferrableThrowable;

public class ThrowableWrapper extends AbstractDecorator {
    // <Decorator>
    public void decorateIt(Map map) {
        // A non-Throwable value under this key makes the cast throw ClassCastException.
        Throwable t = (Throwable)map.get("throwable");
        if(t == null) { return; }
        // if already transferrable then do nothing....
        if(t instanceof TransferrableThrowable) { return; }
        // else replace it with a transferrable version
        t = new TransferrableThrowable(t);
        // The wrapper overwrites the original entry, so later decorators and readers of the map
        // see only the wrapper.
        map.put("throwable", t);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("ThrowableWrapper[");buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("super="+super.toString()));buf.append(LINE_SEPARATOR);
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
