/*
 * Formats through FlyweightLogger's static formatter, so the output matches what the bootstrap
 * logger prints on the console.
 */
package org.obnevex.log2.component.terminate.format;

import org.obnevex.log2.component.LogFormatter;
import org.obnevex.log2.core.FlyweightLogger;
import org.obnevex.log2.core.LogEvent;

/**
 * <p>Formats an event as aligned "key: value" lines, the layout of
 * {@link FlyweightLogger#formatEvent(LogEvent)}.
 */
public class VerboseFormatter
    implements LogFormatter
{
    public Object format( LogEvent ev )
    {
        return FlyweightLogger.formatEvent(ev);
    }

    public String toString()
    {
        return "VerboseFormatter[]";
    }
}
