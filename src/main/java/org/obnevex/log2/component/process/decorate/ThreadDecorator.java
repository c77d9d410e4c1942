/*
 * Records the name of the thread that calls decorate under the thread key, read at that moment
 * rather than by any thread that later handles the map.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.Map;

import org.obnevex.log2.core.Util;

public class ThreadDecorator extends AbstractDecorator {
    // <Decorator>
    public void decorateIt(Map map) {
        map.put("thread", Thread.currentThread().getName());
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("ThreadDecorator[");buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("super="+super.toString()));buf.append(LINE_SEPARATOR);
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
