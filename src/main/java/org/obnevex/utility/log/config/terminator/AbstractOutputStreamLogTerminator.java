/*
 * Terminator that prints each formatted line to an output stream through an auto-flushing
 * PrintWriter; setLogStream must be called before the first store.
 */
package org.obnevex.utility.log.config.terminator;

import java.io.OutputStream;
import java.io.PrintWriter;

public abstract class AbstractOutputStreamLogTerminator extends LogTerminator
{
    private OutputStream _logOutputStream = null;
    private PrintWriter  _logWriter       = null;

    public void setLogStream(OutputStream os)
    {
        _logOutputStream = os;
        _logWriter = new PrintWriter(os, true);
    }

    public OutputStream getOutputStream()
    {
        return(_logOutputStream);
    }

    public void store( String result )
    {
        _logWriter.println(result);
    }

}
