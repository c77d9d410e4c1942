/*
 * Logs four events of different levels, one of them with an exception, through whatever logger
 * LogFactory hands out.
 */
package org.obnevex.log2.example;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Example 9: a few events, which the Aladdin topology delivers locally and
 * to the remote loggers it finds.
 */
public class Example9 {
    Logger logger = LogFactory.getLogger();

    public void demonstrate() {
        LogTools.info( logger, "Example 9 says hello to the remote loggers." );
        LogTools.warning( logger, "Example 9 warns." );
        LogTools.error( logger, "Example 9 reports an error.", new Exception("Example 9 exception") );
        LogTools.info( logger, "Example 9 is done." );
    }
}
