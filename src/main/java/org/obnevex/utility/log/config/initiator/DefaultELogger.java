/*
 * Adds per-level shortcuts on top of DefaultLogger. Each level method forwards to log with the
 * matching constant from DefaultLogLevel, and each single-argument form supplies the logger's
 * default category, which starts as null.
 */
package org.obnevex.utility.log.config.initiator;

import org.obnevex.utility.log.ELogger;

public class DefaultELogger extends DefaultLogger implements ELogger
{
    public DefaultELogger()
    {
        super();
    }

    public void debug(Object category, String userMsg )
    {
        // Goes through log, so the record passes this node's processor and sinks like any other.
        log(_loglevel.DEBUG, category, userMsg);
    }

    public void debug(String userMsg)
    {
        debug(_defaultCategory, userMsg);
    }

    public void info(Object category, String userMsg )
    {
        log(_loglevel.INFO, category, userMsg);
    }

    public void info(String userMsg)
    {
        info(_defaultCategory, userMsg);
    }

    public void warn(Object category, String userMsg )
    {
        log(_loglevel.WARN, category, userMsg);
    }

    public void warn(String userMsg)
    {
        warn(_defaultCategory, userMsg);
    }

    public void error(Object category, String userMsg )
    {
        log(_loglevel.ERROR, category, userMsg);
    }

    public void error(String userMsg)
    {
        error(_defaultCategory, userMsg);
    }
}
