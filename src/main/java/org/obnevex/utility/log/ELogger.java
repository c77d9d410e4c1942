/*
 * Extends the basic logging contract with calls for each of four levels, each with or without an
 * explicit category object.
 */
package org.obnevex.utility.log;

public interface ELogger extends Logger
{
    public void debug(Object category, String userMsg );
    public void debug(String userMsg);
    public void info(Object category, String userMsg );
    public void info(String userMsg);
    public void warn(Object category, String userMsg );
    public void warn(String userMsg);
    public void error(Object category, String userMsg );
    public void error(String userMsg);
}
