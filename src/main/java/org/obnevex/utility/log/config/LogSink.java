/*
 * Contract for anything that receives a batch of log records.
 */
package org.obnevex.utility.log.config;

public interface LogSink
{
    public void handle(LogQuantum[] quanta);
}
