package org.obnevex.message;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Holds the number of times a named event was recorded, and for those
 * events, the quickest time, the slowest time, and the total of all times.
 */
public class Stat implements Serializable {

    /**
     * Its length (11 characters) is the fixed column width that doFormat pads to and that
     * toStringHeader's dashes match.
     */
    private static final String PATTERN = "###,###,###";

    private static final DecimalFormat DF = new DecimalFormat(PATTERN);

    private String name;

    private long count;

    private long quickest;

    private long slowest;

    private long total;

    /**
     * Constructor for Stat.
     * 
     * @param name
     * @param time
     */
    public Stat(String name, long time) {
        this.name = name;
        // A new stat already holds one recorded time, so quickest, slowest and total all start
        // equal to it.
        count = 1;
        quickest = time;
        slowest = time;
        total = time;
    }

    /*
     * ======================================================================
     * 
     * Public API
     * 
     * ======================================================================
     */

    /**
     * Reset all counters to zero.
     */
    public synchronized void reset() {
        count = 0;
        quickest = 0;
        slowest = 0;
        total = 0;
    }

    /**
     * Add a time to this stat, updating the count, the total, and the
     * quickest and slowest times.
     */
    public synchronized void accumulate(long time) {
        count += 1;

        if (time > slowest)
            slowest = time;

        // The first time after a reset is the quickest so far.
        if (time < quickest || count == 1)
            quickest = time;

        total = total + time;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();

        // Column order must match toStringHeader: count, quickest, slowest, total, then the name.
        doFormat(buff, count);
        buff.append(" ");
        doFormat(buff, quickest);
        buff.append(" ");
        doFormat(buff, slowest);
        buff.append(" ");
        doFormat(buff, total);
        buff.append("   ");
        buff.append(name);

        return buff.toString();
    }

    /**
     * Append the value right-aligned to the width of the pattern, or the
     * pattern itself if the value does not fit.
     */
    private static synchronized void doFormat(StringBuffer buff, long value) {
        String text = DF.format(value);
        int len = text.length();
        // A value too wide for the column prints the pattern instead, e.g. 1234567890 formats as
        // "1,234,567,890" (13 characters).
        if (len > PATTERN.length()) {
            buff.append(PATTERN);
            return;
        }
        // Left-pad to the column width, e.g. 1234 becomes "1,234" plus 6 leading spaces.
        for (int ii = 0; ii < PATTERN.length() - len; ii++)
            buff.append(" ");
        buff.append(text);
    }

    /**
     * Method toStringHeader.
     * 
     * @return String
     */
    public static String toStringHeader() {
        // Each column is 11 characters wide and separated by one space, lining up with toString.
        return "                   " + "(ms)        (ms)        (ms)\n"
                + "      count    quickest"
                + "     slowest  total time\n"
                + "----------- ----------- -----------"
                + " -----------";
    }
}
