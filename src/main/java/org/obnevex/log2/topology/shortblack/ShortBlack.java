/*
 * Names the ShortBlack topology and its configuration package, and builds its back end from the
 * bundle and the key prefix.
 */
package org.obnevex.log2.topology.shortblack;

import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.topology.common.AbstractTopology;
import org.obnevex.log2.topology.common.BackEnd;

/**
 * A local topology: events are decorated, queued and written by a delivery thread
 * of its own to the console and/or a file.
 *
 * @see org.obnevex.log2.topology.shortblack.ShortBlackBackEnd
 */
public class ShortBlack extends AbstractTopology {
    /** Package of this topology; names its Config bundle and prefixes its keys. */
    public static final String PACKAGE_NAME = "org.obnevex.log2.topology.shortblack";
    public static final String NAME = "ShortBlack";

    protected String getPackageName() {
        return PACKAGE_NAME;
    }
    /** The same prefix as the defaults loaded from the Config bundle. */
    public String getConfigurationKeyPrefix() {
        return PACKAGE_NAME;
    }
    public String getName() {
        return NAME;
    }
    protected BackEnd createBackEnd(ReentrantCounterSource counterSource) {
        // The counter source is passed on so the delivery thread marks itself on the same
        // per-thread counter that the reentrant nodes check.
        return new ShortBlackBackEnd(counterSource, CONFIG_BUNDLE, getConfigurationKeyPrefix());
    }
}
