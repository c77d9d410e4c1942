/*
 * Base for filters: subclasses decide for each record whether to drop it, and process returns a
 * new array holding the kept records in their original order.
 */
package org.obnevex.utility.log.config.processor;

import org.obnevex.utility.log.config.LogProcessor;
import org.obnevex.utility.log.config.LogQuantum;

public abstract class AbstractFilter implements LogProcessor
{
    public LogQuantum[] process(LogQuantum[] quanta)
    {
        // The first pass records each decision and counts the survivors, so the result array gets
        // its exact size; drop is called once per record.
        boolean drop[] = new boolean[quanta.length];
        int newcount = 0;

        for(int i=0; i<quanta.length; i++)
        {
            LogQuantum quantum = quanta[i];
            drop[i] = drop(quantum);
            if( !drop[i] ) newcount++;
        }

        LogQuantum[] newquanta = new LogQuantum[newcount];

        int index = 0;
        for(int i=0; i<quanta.length; i++)
        {
            if( !drop[i] )
            {
                newquanta[index++] = quanta[i];
            }
        }

        return(newquanta);
    }

    public abstract boolean drop(LogQuantum quantum);
}
