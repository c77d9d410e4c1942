/*
 * Terminator that writes each formatted line to standard output, as captured at construction.
 */
package org.obnevex.utility.log.config.terminator;

import java.io.PrintStream;

public class StandardOutputLogTerminator extends LogTerminator
{
    PrintStream _logStream = System.out;

    public void store( String result )
    {
        _logStream.println(result);
    }
}
