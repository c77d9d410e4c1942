/*
 * Minimal logging contract: a message with an optional level and category.
 */
package org.obnevex.utility.log;

public interface Logger
{
    public void log(int level, Object category, String userMsg);
    public void log(int level, String userMsg);
    public void log(String userMsg);
}
