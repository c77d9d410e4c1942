/*
 * Stores the current time as a new Date under the timestamp key each time decorate runs while
 * enabled. The time recorded is the moment of decoration, and each map gets its own Date object.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.Date;
import java.util.Map;

import org.obnevex.log2.core.Util;

public class TimestampDecorator extends AbstractDecorator {
    // <Decorator>
    public void decorateIt(Map map) {
        map.put("timestamp", new Date());
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("TimestampDecorator[");buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("super="+super.toString()));buf.append(LINE_SEPARATOR);
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
 }
