/*
 * Logs twenty numbered info events, one after another from a single thread, through the logger
 * fetched when the object is created.
 */
package org.obnevex.log2.example;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Example 5: a run of events, to show their sequence numbers.
 */
public class Example5 {
    Logger logger = LogFactory.getLogger();

    public void demonstrate() {
        for (int i = 0; i < 20; i++) {
            LogTools.info( logger, "Example 5 event " + i );
        }
    }
}
