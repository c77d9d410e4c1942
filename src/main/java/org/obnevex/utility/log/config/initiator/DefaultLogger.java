/*
 * The entry point of a logging tree. Each log call stamps the current time, wraps the message in a
 * one-record batch and hands it to this node's own handle, which applies the processor and fans
 * out to the sinks. Missing arguments are filled from the default level (1000, labelled debug) and
 * the default category (null).
 */
package org.obnevex.utility.log.config.initiator;

import org.obnevex.utility.log.Logger;
import org.obnevex.utility.log.config.DefaultLogLevel;
import org.obnevex.utility.log.config.LogNode;
import org.obnevex.utility.log.config.LogQuantum;

public class DefaultLogger extends LogNode implements Logger
{
    DefaultLogLevel _loglevel = new DefaultLogLevel();

    protected int    _defaultLevel    = _loglevel.DEFAULT;
    protected String _defaultCategory = null;

    public DefaultLogger()
    {
        super();
    }

    public void log(int level, Object category, String userMsg)
    {
        long timestamp = System.currentTimeMillis();
        LogQuantum quantum = new LogQuantum(timestamp,
                                            level,
                                            category,
                                            userMsg);
        handle(new LogQuantum[]{quantum});
    }

    public void log(int level, String userMsg)
    {
        log(level, _defaultCategory, userMsg);
    }

    public void log(String userMsg)
    {
        log(_defaultLevel, _defaultCategory, userMsg);
    }

}
