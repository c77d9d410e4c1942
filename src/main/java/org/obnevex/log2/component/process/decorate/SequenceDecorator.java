/*
 * Stamps each map with a running number that begins at start and moves by increment after every
 * use. Calling setSequence resets the counter. The synchronized methods keep a number from being
 * handed out twice when threads decorate at once.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.Map;

import org.obnevex.log2.core.Util;

public class SequenceDecorator extends AbstractDecorator {
    public static final long DEFAULT_START = 0;
    public static final int DEFAULT_INCREMENT = 1;

    long start;
    int increment;
    long seq;

    public SequenceDecorator() {
        setSequence(DEFAULT_START, DEFAULT_INCREMENT);
    }

    public synchronized void setSequence(long st) {
        setSequence(st, DEFAULT_INCREMENT);
    }

    public synchronized void setSequence(long st, int inc) {
        start = st;
        increment = inc;
        seq = start; // set the sequence ready to start at 'start'...
    }

    /**
     * With the defaults, the first three maps get 0, 1 and 2; after setSequence(100, 5) they get
     * 100, 105 and 110. A negative increment counts down.
     */
    public synchronized void decorateIt(Map map) {
        map.put("sequence.number", new Long(seq));
        seq += increment;
    }

    public synchronized long getSequence() {
        return seq;
    }

    public int getIncrement() {
        return increment;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("SequenceDecorator[");
        buf.append("seq="+seq);
        buf.append(",start="+start);
        buf.append(",increment="+increment);
        buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("super="+super.toString()));
        buf.append(LINE_SEPARATOR);
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
