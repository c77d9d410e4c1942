/*
 * A single log record: timestamp, numeric level, category text, message and an optional table of
 * extra fields. The category object is reduced to its toString at construction, so later changes
 * to that object are not seen. clone copies the record and its extras table, so adding keys to a
 * clone leaves the original untouched, but the keys and values are shared.
 */
package org.obnevex.utility.log.config;

import java.util.Hashtable;

public class LogQuantum implements Cloneable
{
    long   _timestamp= 0;
    int    _level    = -1;
    String _category = null;
    String _userMsg  = null;
    Hashtable _extras   = null;

    public LogQuantum(long timestamp,
                      int level,
                      Object category,
                      String userMsg )
    {
        _timestamp = timestamp;
        _level = level;
        // A null category stays null, and CategoryFilter drops such records.
        if(category!=null)
        {
            _category = category.toString();
        }
        _userMsg = userMsg;
    }

    public long getTimeStamp()
    {
        return(_timestamp);
    }

    public int    getLevel()
    {
        return(_level);
    }

    public String getCategory()
    {
        return(_category);
    }

    public String getUserMessage()
    {
        return(_userMsg);
    }

    public void setExtras(Hashtable extras)
    {
        _extras = extras;
    }

    public Hashtable getExtras()
    {
        return(_extras);
    }

    public Object clone()
    {
        try
        {
            LogQuantum quantum = (LogQuantum)super.clone();

            if(_extras != null)
            {
                quantum._extras = (Hashtable)_extras.clone();
            }

            return(quantum);
        }
        catch(CloneNotSupportedException ex) // should never happen.
        {
            throw new InternalError("Clone failed.  Reason: "+ex.toString());
        }
    }

}
