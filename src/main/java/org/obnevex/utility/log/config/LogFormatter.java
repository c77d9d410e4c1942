/*
 * Contract for turning a batch of log records into output strings.
 */
package org.obnevex.utility.log.config;

public interface LogFormatter
{
    public String[] format(LogQuantum[] quanta);
}
