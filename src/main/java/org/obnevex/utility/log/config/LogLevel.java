/*
 * Contract for converting between level labels and numeric levels.
 */
package org.obnevex.utility.log.config;

public interface LogLevel
{
    public int getLevel(String label);
    public String getLabelForLevel(int level);
}
