/*
 * Logs one short demonstration event per level through the logger that LogFactory hands out.
 */
package org.obnevex.log2.example;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Example 2: logs one event of each level, a throwable and a trace
 * through whatever provider is installed.
 */
public class Example2 {
    Logger logger;

    public void init() {
        // init must run before demonstrate; otherwise logger is still null when demonstrate uses
        // it.
        logger = LogFactory.getLogger();
    }

    public void demonstrate() {
        LogTools.info( logger, "Example 2 is demonstrating the levels." );
        LogTools.warning( logger, "This is a warning." );
        LogTools.error( logger, "This is an error with a throwable.", new Exception("Example 2 exception") );
        LogTools.trace( logger, 10, "This is a trace at level 10." );
    }
}
