/*
 * A node in a logging tree. handle runs the batch through the optional processor, then passes the
 * result to each attached sink in the order the sinks were added. Every sink but the last receives
 * a shallow copy of the array, so a sink that reorders or replaces entries does not disturb later
 * sinks. The LogQuantum objects themselves are shared.
 */
package org.obnevex.utility.log.config;

import java.util.Vector;

public class LogNode implements LogSink
{
    Vector _logSinks   = new Vector();

    LogProcessor _processor = null;

    public LogNode()
    {
        this(null);
    }

    public LogNode( LogProcessor processor )
    {
        setProcessor( processor );
    }

    public void addLogSink( LogSink sink )
    throws LogTopologyException
    {
        _logSinks.addElement(sink);
    }

    public void removeSink( LogSink sink )
    throws LogTopologyException
    {
        _logSinks.removeElement(sink);
    }

    public void setProcessor(LogProcessor processor)
    {
        _processor = processor;
    }

    /**
     * Synchronized, so batches pass through one node one at a time.
     */
    synchronized public void handle(LogQuantum[] quanta)
    {
        if( _processor != null )
        {
            quanta = _processor.process(quanta);
        }

        for(int i=0;i<_logSinks.size(); i++)
        {
            LogSink sink = (LogSink)_logSinks.elementAt(i);

            LogQuantum[] sendQuanta;
            // The last sink gets the array itself, which saves one copy; with a single sink no
            // copy is made.
            if( (i+1) != _logSinks.size() )
            {
                sendQuanta = cloneQuanta(quanta);
            }
            else
            {
                sendQuanta = quanta;
            }

            sink.handle(sendQuanta);
        }
    }

    protected LogQuantum[] cloneQuanta(LogQuantum[] quanta)
    {
        try
        {
            LogQuantum[] newQuanta = (LogQuantum[])quanta.clone();
            return(newQuanta);
        }
        catch(Throwable t)
        {
            // should never get here because we know quanta is an array.
            throw t;
        }
    }
}
