/*
 * Collects stack frames by printing a throwable's trace to text and keeping each "at" line as a
 * StackFrame, so the no-argument constructor and the parsing constructor take the same path.
 * Frames keep their printed order, innermost call first. getInvokingStackFrame walks them in that
 * order, and toString writes them back in the same "at" form.
 */
package org.obnevex.nursery.stack;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The frames of a stack trace, taken from the current thread or parsed from
 * the text of a printed trace.
 */
public class StackTrace implements Serializable {
    /**
     * Compared for equality only, so frames from subpackages of this package are not skipped
     * because of it.
     */
    private static final String OUR_PACKAGE = "org.obnevex.nursery.stack";
    private static final String LINE_SEPARATOR =
                                System.getProperty("line.separator");
    private List frames = new ArrayList();

    // METHODS ****************************************************************
    /**
     * The stack of the current thread.
     */
    public StackTrace() {
        this(printed(new Throwable()));
    }//end constructor

    /**
     * Parses the "at" lines of a printed trace; other lines are skipped.
     */
    public StackTrace(String printedTrace) {
        // CR and LF are both delimiters and empty tokens are dropped, so CRLF, LF and blank lines
        // all split the same way.
        StringTokenizer lines = new StringTokenizer(printedTrace, "\r\n");
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken().trim();
            // The "at" lines under "Caused by" headings are kept too; header lines and "... n
            // more" lines are not.
            if (line.startsWith("at ")) {
                // A line such as "\tat pkg.Cls.run(Cls.java:10)" is trimmed, loses its "at "
                // prefix, and "pkg.Cls.run(Cls.java:10)" goes to StackFrame.
                frames.add(new StackFrame(line.substring(3).trim()));
            }//end if
        }//end while
    }//end constructor

    static String printed(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }//end printed

    /**
     * The first frame whose class is neither in nor under one of the ignored
     * packages, nor in this package; null if there is none.
     */
    public StackFrame getInvokingStackFrame(String[] ignorePackages) {
        for (int i = 0; i < frames.size(); i++) {
            StackFrame frame = (StackFrame)frames.get(i);
            String pkg = frame.getPackageName();
            boolean ignored = pkg.equals(OUR_PACKAGE);
            // The loop stops at the first match. A package matches an entry when it equals it or
            // starts with it plus a dot: with "org.obnevex.log2", "org.obnevex.log2.core" is
            // skipped but "org.obnevex.log2x" is not.
            for (int j = 0; !ignored && j < ignorePackages.length; j++) {
                ignored = pkg.equals(ignorePackages[j])
                          || pkg.startsWith(ignorePackages[j] + ".");
            }//end for
            if (!ignored) {
                return frame;
            }//end if
        }//end for
        return null;
    }//end getInvokingStackFrame

    /**
     * The frames, one "at" line each, as a trace prints them.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < frames.size(); i++) {
            // The separator goes only between frames, so there is no trailing line break, and no
            // frames print as an empty string.
            if (i > 0) {
                buf.append(LINE_SEPARATOR);
            }//end if
            buf.append("\tat ").append(frames.get(i));
        }//end for
        return buf.toString();
    }//end toString
}//end StackTrace
