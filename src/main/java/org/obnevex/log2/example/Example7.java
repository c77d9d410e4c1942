/*
 * Starts three named threads that each log ten info events through the shared logger. demonstrate
 * returns without waiting, so events may still arrive after it has returned.
 */
package org.obnevex.log2.example;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Example 7: events from three threads at once, to show the thread of each.
 */
public class Example7 {
    Logger logger = LogFactory.getLogger();

    public void demonstrate() {
        for (int t = 0; t < 3; t++) {
            new Thread( new Runnable() {
                public void run() {
                    for (int i = 0; i < 10; i++) {
                        LogTools.info( logger, "Example 7 event " + i );
                    }
                }
            }, "Example 7 thread " + t ).start();
        }
    }
}
