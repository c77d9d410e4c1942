/*
 * Terminator that writes each formatted line to the standard error stream.
 */
package org.obnevex.utility.log.config.terminator;

import java.io.PrintStream;

public class StandardErrorLogTerminator extends LogTerminator
{
    PrintStream _logStream = System.err;

    public void store( String result )
    {
        _logStream.println(result);
    }
}
