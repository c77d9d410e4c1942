/*
 * Logs twenty info events, each carrying its round number as an extra payload entry, and then one
 * warning with an exception.
 */
package org.obnevex.log2.example;

import java.util.Hashtable;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Example 4: more than ten events, each with <code>extra</code> entries,
 * and a throwable.
 */
public class Example4 {
    Logger logger = LogFactory.getLogger();

    public void demonstrate() {
        for (int i = 0; i < 20; i++) {
            // A new table is made each round so that every event keeps its own round entry.
            Hashtable extra = new Hashtable();
            extra.put( "round", new Integer(i) );
            LogTools.info( logger, "Example 4 event " + i, null, extra );
        }
        LogTools.warn( logger, "Example 4 is done, with a throwable.", new IllegalStateException("Example 4 exception") );
    }
}
