/*
 * Logs fifty numbered info events in a tight loop through the logger fetched when the object is
 * created.
 */
package org.obnevex.log2.example;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Example 6: a burst of events while the BeanShell desktop starts.
 */
public class Example6 {
    Logger logger = LogFactory.getLogger();

    public void demonstrate() {
        for (int i = 0; i < 50; i++) {
            LogTools.info( logger, "Example 6 event " + i );
        }
    }
}
