/*
 * Contract for a step that transforms or filters a batch of records.
 */
package org.obnevex.utility.log.config;

public interface LogProcessor
{
    public LogQuantum[] process( LogQuantum[] quanta );
}
