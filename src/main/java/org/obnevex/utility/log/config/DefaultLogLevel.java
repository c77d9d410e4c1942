/*
 * Maps numeric log levels to text labels and back, seeded with four levels spaced 1000 apart. Both
 * directions live in two tables keyed by interned strings, so addLevel must update them together.
 * An unknown label yields -1 and an unknown level yields its own digits.
 */
package org.obnevex.utility.log.config;

import java.util.Enumeration;
import java.util.Hashtable;

public class DefaultLogLevel implements LogLevel
{
    /**
     * DEFAULT equals DEBUG, so a message logged without a level is labelled debug.
     */
    public final int DEFAULT = 1000;
    public final int DEBUG = 1000;
    public final int INFO= 2000;
    public final int WARN = 3000;
    public final int ERROR = 4000;

    protected Hashtable _levels = new Hashtable();
    protected Hashtable _labels = new Hashtable();

    public DefaultLogLevel()
    {
        addLevel(DEBUG, "debug");
        addLevel(INFO, "info");
        addLevel(WARN, "warn");
        addLevel(ERROR, "error");
    }


    public final void addLevel(int level, String label)
    {
        String ilevel = Integer.toString(level).intern();
        String ilabel = label.intern();
        _levels.put(ilevel, ilabel);
        _labels.put(ilabel, ilevel);
    }

    public int getLevel(String label)
    {
        String ilabel = label.intern();
        String ilevel = (String)_labels.get(ilabel);

        if( ilevel == null )
        {
            return -1;
        }

        int level = -1;

        try
        {
            level = Integer.parseInt(ilevel);
        }
        catch(NumberFormatException ex)
        {
            level = -1;
        }

        return level;
    }

    public String getLabelForLevel(int level)
    {
        String ilevel = Integer.toString(level).intern();
        String ilabel = (String)_levels.get(ilevel);

        if(ilabel != null)
        {
            return(ilabel);
        }
        else
        {
            // An unregistered level falls back to its decimal form, e.g. 2500 is returned as
            // "2500".
            return(ilevel);
        }
    }

    public Enumeration getLevels()
    {
        return(_levels.keys());
    }
}
