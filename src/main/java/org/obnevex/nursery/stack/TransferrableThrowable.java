/*
 * Copies a throwable into strings when it is built: its message becomes this throwable's own
 * message, and its class name and full printed trace go into fields. toString and both
 * printStackTrace overloads then give the original's text, not this wrapper's, so a receiver sees
 * the source exception as it printed.
 */
package org.obnevex.nursery.stack;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Keeps another throwable's class name, message and printed trace as text, so
 * that it travels by serialisation where the original may not.
 */
public class TransferrableThrowable extends Throwable {
    private String className = null;
    private String printedTrace = null;

    // METHODS ****************************************************************
    public TransferrableThrowable(Throwable throwable) {
        super(throwable.getMessage());
        this.className = throwable.getClass().getName();
        this.printedTrace = StackTrace.printed(throwable);
    }//end constructor

    public String toString() {
        String message = getLocalizedMessage();
        // This has the shape of Throwable.toString, as in "java.lang.IllegalStateException:
        // wrapped", and gives the bare class name when there is no message.
        return (message == null ? className : className + ": " + message);
    }//end toString

    public void printStackTrace(PrintStream s) {
        s.print(printedTrace);
        s.flush();
    }//end printStackTrace

    public void printStackTrace(PrintWriter s) {
        s.print(printedTrace);
        s.flush();
    }//end printStackTrace
}//end TransferrableThrowable
