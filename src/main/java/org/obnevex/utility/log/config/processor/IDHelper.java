/*
 * Annotates each record with the name of the running thread and its thread group, plus a fixed
 * identifier when one is set. It changes the records in place and returns the same array, creating
 * an extras table on any record that lacks one.
 */
package org.obnevex.utility.log.config.processor;

import java.util.Hashtable;

import org.obnevex.utility.log.config.LogProcessor;
import org.obnevex.utility.log.config.LogQuantum;

public class IDHelper implements LogProcessor
{
    String _id = null;

    protected static String __idString = "id";
    protected static String __threadString = "thread";
    protected static String __threadGroupString = "thread-group";

    public IDHelper()
    {
    }

    public IDHelper(String id)
    {
        setID(id);
    }

    public LogQuantum[] process( LogQuantum[] quanta )
    {
        for(int i=0; i<quanta.length; i++)
        {
            LogQuantum quantum = quanta[i];
            Hashtable extras = quantum.getExtras();
            if( extras==null )
            {
                extras = new Hashtable();
                quantum.setExtras(extras);
            }

            // Read from the thread that runs process; when the record comes through
            // DefaultLogger.log, this is the thread that made the log call.
            String threadName = Thread.currentThread().getName();
            String threadGroupName = Thread
                                     .currentThread()
                                     .getThreadGroup()
                                     .getName();

            extras.put(__threadString, threadName);
            extras.put(__threadGroupString, threadGroupName);

            if(_id != null)
            {
                extras.put(__idString, _id);
            }
        }

        return(quanta);
    }

    public void setID( String id )
    {
        _id = id;
    }
}
