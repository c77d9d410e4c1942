/*
 * Leaf sink: handle formats the batch with the current formatter and passes each resulting string
 * to store in order. A DefaultLogFormatter is installed at construction. With the formatter set to
 * null, handle discards batches.
 */
package org.obnevex.utility.log.config.terminator;

import org.obnevex.utility.log.config.LogFormatter;
import org.obnevex.utility.log.config.LogQuantum;
import org.obnevex.utility.log.config.LogSink;

public abstract class LogTerminator implements LogSink
{
    private LogFormatter _formatter = null;

    public LogTerminator()
    {
        setLogFormatter(new DefaultLogFormatter());
    }

    public void setLogFormatter( LogFormatter formatter )
    {
        _formatter = formatter;
    }

    public LogFormatter getLogFormatter()
    {
        return(_formatter);
    }

    /**
     * Synchronized, so lines from concurrent batches are not interleaved within one terminator.
     */
    synchronized public void handle( LogQuantum[] quanta )
    {
        LogFormatter formatter = getLogFormatter();

        if(formatter == null)
        {
            return;
        }

        String[] results = formatter.format(quanta);

        for( int i=0; i<results.length; i++ )
        {
            String result = results[i];
            store( result );
        }
    }

    public abstract void store( String res );
}
