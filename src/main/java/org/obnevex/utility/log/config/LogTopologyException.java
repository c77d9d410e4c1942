/*
 * Checked exception for failures while wiring or opening log nodes.
 */
package org.obnevex.utility.log.config;

public class LogTopologyException extends Exception
{
    public LogTopologyException(String msg)
    {
        super(msg);
    }
}
