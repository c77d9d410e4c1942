package org.obnevex.nursery.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.obnevex.nursery.stack.StackTrace;

/**
 * Wraps another throwable so that the message and stack trace report the wrapped one first and
 * this one after it.
 */
public class ChainedException extends Exception {
    private static final String STRING_SEPARATOR = ": ";
    private static final String LINE_SEPARATOR =
                                System.getProperty("line.separator");
    private Throwable chainedThrowable = null;
    private StackTrace stackTrace = null;

    // METHODS ****************************************************************
    public ChainedException(String message, Throwable throwable) {
        super(message);
        // A ChainedException is kept as it is; anything else, including null, is wrapped in a
        // BaseThrowable, so chainedThrowable is never null.
        if ((throwable != null) 
            && (throwable instanceof ChainedException)) {
            chainedThrowable= throwable;
        } else {
            // ensure that the chained exception is
            // of a standardised class for this method
            chainedThrowable = new BaseThrowable(throwable);
        }
        // get the stack trace of this chained exception
        StringWriter sw = new StringWriter();
        // The trace is taken from super.printStackTrace because the override below also prints the
        // chained throwable. It is captured once, at construction.
        super.printStackTrace(new PrintWriter(sw));
        this.stackTrace = new StackTrace(sw.toString());
    }//end constructor

    public String toString() {
        // We will not provide localized output.  Only on getMessage()
        return new StringBuffer().append(getClass().getName())
                                 .append(STRING_SEPARATOR)
                                 .append(getMessage()).toString();
    }//end toString

    public String getLocalizedMessage() {
        return getMessage();
    }//end getLocalizedMessage

    public String getMessage() {
        // Wrapped message first, then this one on a new line, so messages from nested chains build
        // up from the innermost outward.
        return new StringBuffer().append(chainedThrowable.getMessage())
                                 .append(LINE_SEPARATOR)
                                 .append(super.getMessage()).toString();
    }//end getMessage
    
    public void printStackTrace() {
        printStackTrace(new PrintWriter(System.err));
    }//end printStackTrace
    
    public void printStackTrace(PrintStream s) {
        printStackTrace(new PrintWriter(s));
    }//end printStackTrace
    
    public void printStackTrace(PrintWriter s) {
        // Chained throwable first, then this exception's own message and the trace captured in the
        // constructor.
        chainedThrowable.printStackTrace(s);
        s.println("******* Chained with *******");
        s.print(getClass().getName());
        s.print(STRING_SEPARATOR);
        s.println(super.getMessage());
        s.println(stackTrace);
        s.flush();
    }
}//end ChainedException
