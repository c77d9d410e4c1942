/*
 * Runs external commands through Execution and checks the exit code and the standard output and
 * error text it keeps, including output far larger than a pipe buffer.
 */
package org.obnevex.nursery.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExecutionTest {
    @Test
    public void runsCommandAndKeepsOutput() throws Exception {
        Execution exec = new Execution();
        // echo exits with 0; its output keeps the trailing newline, written as
        // Execution.LINE_SEPARATOR, and standard error stays empty.
        assertEquals(0, exec.execCommand(new String[] {"echo", "hello"}));
        assertEquals("hello" + Execution.LINE_SEPARATOR, exec.getOutputString());
        assertEquals("", exec.getErrorString());
    }

    // more output than a pipe holds: the command must not block on its write
    @Test(timeout = 20000)
    public void keepsOutputLargerThanAPipe() throws Exception {
        Execution exec = new Execution();
        assertEquals(0, exec.execCommand(new String[] {"seq", "1", "30000"}));
        // The last number with a separator on both sides shows the whole output was read to its
        // end.
        assertTrue(exec.getOutputString().endsWith(Execution.LINE_SEPARATOR + "30000" + Execution.LINE_SEPARATOR));
    }
}
