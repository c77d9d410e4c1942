/*
 * Formats each record as one line: timestamp, level label, optional category, message and optional
 * extras. The timestamp is raw milliseconds unless a DateFormat is set. Levels are named through a
 * DefaultLogLevel, so unregistered levels print as numbers. Extras are included by default and the
 * category is hidden by default.
 */
package org.obnevex.utility.log.config.terminator;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.obnevex.utility.log.config.DefaultLogLevel;
import org.obnevex.utility.log.config.LogFormatter;
import org.obnevex.utility.log.config.LogLevel;
import org.obnevex.utility.log.config.LogQuantum;

public class DefaultLogFormatter implements LogFormatter
{
    boolean      _extras       = true;
    boolean      _showCategory = false;
    DateFormat   _dateFormat   = null;
    LogLevel     _logLevel     = new DefaultLogLevel();

    public void setTimeStampFormatter( DateFormat dateFormat )
    {
        _dateFormat = dateFormat;
    }

    public void setIncludeExtras( boolean extras )
    {
        _extras = extras;
    }

    public void setDisplayCategory( boolean display )
    {
        _showCategory = display;
    }

    public String[] format(LogQuantum[] quanta)
    {
        String[] result = new String[quanta.length];

        for(int i=0; i<quanta.length; i++)
        {
            LogQuantum quantum = quanta[i];
            result[i] = format(quantum);
        }

        return(result);
    }

    protected String format(LogQuantum quantum)
    {
        long timestamp      = quantum.getTimeStamp();
        int level           = quantum.getLevel();
        String category     = quantum.getCategory();
        String userMsg      = quantum.getUserMessage();
        Hashtable extras    = quantum.getExtras();

        String timestampString;
        if(_dateFormat == null)
        {
            timestampString = Long.toString(timestamp);
        }
        else
        {
            Date date = new Date(timestamp);
            timestampString = _dateFormat.format(date);
        }

        String extraString;
        if(_extras && extras!=null)
        {
            extraString = formatExtras(extras);
        }
        else
        {
            extraString = "";
        }

        String categoryString;
        if(_showCategory)
        {
            if(category == null)
            {
                categoryString = "";
            }
            else
            {
                categoryString = " ("+category+")";
            }
        }
        else
        {
            categoryString = "";
        }

        // Example: timestamp 12345, level 2000, category "net" shown, message "hello", extras off
        // gives "12345 info> (net) hello". With extras on, a space and the extras text follow, and
        // the space is added even when the record has no extras.
        return ( new String(timestampString+
                            " "+
                            _logLevel.getLabelForLevel(level)+
                            ">"+
                            categoryString+
                            " "+
                            userMsg+
                            (_extras?" "+extraString:"")
                            ));
    }

    protected String formatExtras(Hashtable extras)
    {
        StringBuffer b = new StringBuffer();

        b.append("EXTRAS=(");

        boolean first = true;

        // Hashtable enumeration order is unspecified, so the order of pairs can vary, e.g.
        // EXTRAS=(thread=main,thread-group=main).
        Enumeration keys = extras.keys();
        while(keys.hasMoreElements())
        {
            if(!first) b.append(",");

            String key = (String)keys.nextElement();
            // Keys and values are cast to String, so extras must hold only strings, as IDHelper
            // puts in.
            String value = (String)extras.get(key);

            b.append(key+"="+value);

            first = false;
        }

        b.append(")");

        return(b.toString());
    }
}
