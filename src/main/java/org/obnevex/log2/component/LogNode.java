/*
 * Fans each event out to a list of sinks, so nodes and terminators can chain into a tree. Sinks
 * can be added or removed while events are flowing.
 */
package org.obnevex.log2.component;

import java.util.Vector;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.Util;

/**
 * Hands each event on to the sinks behind it, in the order they were added.
 */
public class LogNode implements LogSink {
    Vector sinks = new Vector();

    public LogNode() {
    }

    public void addLogSink(LogSink sink) {
        // A sink added twice is called twice per event, and each removeLogSink call drops only one
        // of its occurrences.
        sinks.addElement(sink);
    }

    public void removeLogSink(LogSink sink) {
        sinks.removeElement(sink);
    }

    public void log(LogEvent ev) {
        // The sinks are copied to an array first, so a sink that any thread adds or removes during
        // this pass only takes part from the next event on.
        Object[] targets = sinks.toArray();
        for(int i = 0; i < targets.length; i++) {
            ((LogSink)targets[i]).log(ev);
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("LogNode[");buf.append(LINE_SEPARATOR);
        for(int i = 0; i < sinks.size(); i++) {
            buf.append(Util.indentString("sink["+i+"]="+sinks.elementAt(i)));
            buf.append(LINE_SEPARATOR);
        }
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
