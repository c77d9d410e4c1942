/*
 * Wraps a throwable, possibly null, taking its message and printing its stack trace in place of
 * its own. With null, the message is null and this object's own trace is printed.
 */
package org.obnevex.nursery.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Stands for another throwable, which may be null, reporting its message and
 * stack trace as its own.
 */
public class BaseThrowable extends Throwable {
    private Throwable throwable = null;

    // METHODS ****************************************************************
    public BaseThrowable(Throwable throwable) {
        // Only the message reaches super, so getCause stays null.
        super(throwable == null ? null : throwable.getMessage());
        this.throwable = throwable;
    }//end constructor

    public void printStackTrace(PrintStream s) {
        // The PrintStream is wrapped in an autoflushing PrintWriter, so both overloads print
        // through the same logic.
        printStackTrace(new PrintWriter(s, true));
    }//end printStackTrace

    public void printStackTrace(PrintWriter s) {
        // Without a throwable this one's own trace is printed.
        if (throwable == null) {
            super.printStackTrace(s);
        } else {
            throwable.printStackTrace(s);
        }//end if
    }//end printStackTrace
}//end BaseThrowable
