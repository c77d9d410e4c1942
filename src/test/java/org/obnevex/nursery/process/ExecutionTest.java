package org.obnevex.nursery.process;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExecutionTest {
    @Test
    public void runsCommandAndKeepsOutput() throws Exception {
        Execution exec = new Execution();
        assertEquals(0, exec.execCommand(new String[] {"echo", "hello"}));
        assertEquals("hello" + Execution.LINE_SEPARATOR, exec.getOutputString());
        assertEquals("", exec.getErrorString());
    }
}
