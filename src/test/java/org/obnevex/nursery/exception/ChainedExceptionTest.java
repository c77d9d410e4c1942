/*
 * Checks ChainedException's message and printed trace. The message puts the cause's message first.
 * printStackTrace prints the cause, then a Chained with marker line, then the exception itself
 * followed by its own frames. A helper captures the printStackTrace output as a string.
 */
package org.obnevex.nursery.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class ChainedExceptionTest {
    private static final String LS = System.getProperty("line.separator");

    private static String printed(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    @Test
    public void causeComesFirstInMessageAndTrace() {
        String trace = printed(new ChainedException("outer",
                                   new IllegalStateException("inner")));
        // The cause's message, the platform line separator, then the exception's own message.
        assertEquals("inner" + LS + "outer",
                     new ChainedException("outer",
                         new IllegalStateException("inner")).getMessage());
        int cause = trace.indexOf("java.lang.IllegalStateException: inner");
        int chain = trace.indexOf("******* Chained with *******");
        int own = trace.indexOf(ChainedException.class.getName() + ": outer");
        // All three positions must be found and strictly increasing: cause, then marker, then the
        // outer header.
        assertTrue(trace, 0 <= cause && cause < chain && chain < own);
        // Searching from own finds a frame of this test class after the outer header, so the
        // exception's own stack is printed there.
        assertTrue(trace, trace.indexOf("\tat " + getClass().getName(), own) > own);
    }

    @Test
    public void nullCauseStillPrints() {
        ChainedException e = new ChainedException("alone", null);
        // A null cause adds the text null to the message, and printing still works, with the
        // marker directly before the header.
        assertEquals("null" + LS + "alone", e.getMessage());
        String trace = printed(e);
        assertTrue(trace, trace.contains("******* Chained with *******" + LS
                   + ChainedException.class.getName() + ": alone"));
    }
}
