package org.obnevex.utility.log.config.processor;

import org.obnevex.utility.log.config.LogQuantum;

/**
 * Log level filter.
 *
 * Level filter uses the numeric value of log levels to filter
 * specific levels or ranges of levels.
 *
 */
public class LogLevelFilter extends AbstractFilter
{
    /**
     * The range is half-open, [lower, upper). The defaults keep every level except
     * Integer.MAX_VALUE.
     */
    int _lower = Integer.MIN_VALUE;
    int _upper = Integer.MAX_VALUE;

    public LogLevelFilter()
    {
    }

    /**
     * Keeps exactly one level: setCapture(2000) sets the range to [2000, 2001).
     */
    public void setCapture( int level )
    {
        _lower = level;
        _upper = level+1;
    }

    public void setLowerBound( int lower )
    {
        _lower = lower;
    }

    public void setUpperBound( int upper )
    {
        _upper = upper;
    }

    public boolean drop(LogQuantum quantum)
    {
        int level = quantum.getLevel();
        boolean drop = (level < _lower ) || ( level >= _upper );
        return(drop);
    }
}
