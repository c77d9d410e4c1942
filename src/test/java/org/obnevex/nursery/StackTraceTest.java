/*
 * Checks StackTrace.getInvokingStackFrame, which picks the first frame outside a list of ignored
 * package names. It does so on the live stack and on a trace parsed from printed text. It also
 * checks that toString gives back only the frame lines of the parsed trace.
 */
package org.obnevex.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.obnevex.nursery.stack.StackFrame;
import org.obnevex.nursery.stack.StackTrace;

public class StackTraceTest {
    @Test
    public void invokingFrameSkipsIgnoredPackages() {
        // nursery.stack's own frames are skipped; "org.obnevex.nurs" is no package of ours.
        StackFrame frame = new StackTrace().getInvokingStackFrame(new String[] {"org.obnevex.nurs"});
        assertEquals(getClass().getName(), frame.getClassName());
        assertEquals("invokingFrameSkipsIgnoredPackages", frame.getMethodName());
        // org.obnevex covers the test's package too, as a sub-package.
        frame = new StackTrace().getInvokingStackFrame(new String[] {"org.obnevex"});
        // Every frame under org.obnevex is skipped, so the chosen frame belongs to the test runner
        // or the JDK.
        assertFalse(frame.getClassName(), frame.getClassName().startsWith("org.obnevex."));
    }

    @Test
    public void parsesPrintedTrace() {
        StackTrace st = new StackTrace("java.lang.Exception: boom\n"
            + "\tat a.b.Inner.run(Inner.java:7)\n"
            + "\tat java.base/java.lang.Thread.run(Thread.java:833)\n"
            + "Caused by: java.io.IOException\n"
            + "\t... 2 more\n");
        // Ignoring package a skips a.b.Inner and leaves the Thread frame.
        StackFrame frame = st.getInvokingStackFrame(new String[] {"a"});
        // The java.base/ module prefix is dropped during parsing, so class and package come out
        // plain.
        assertEquals("java.lang.Thread", frame.getClassName());
        assertEquals("run", frame.getMethodName());
        assertEquals("java.lang", frame.getPackageName());
        // Only the frame lines survive: the exception line, the Caused by line and the ... 2 more
        // line are left out. Lines are joined with the platform separator, with none after the
        // last.
        assertEquals("\tat a.b.Inner.run(Inner.java:7)\n"
            .replace("\n", System.getProperty("line.separator"))
            + "\tat java.lang.Thread.run(Thread.java:833)", st.toString());
    }
}
