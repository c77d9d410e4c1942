/*
 * Names the Aladdin topology and its configuration package, and builds its back end, which adds
 * delivery to remote loggers on top of ShortBlack's.
 */
package org.obnevex.log2.topology.aladdin;

import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.topology.common.AbstractTopology;
import org.obnevex.log2.topology.common.BackEnd;

/**
 * A distributed topology: ShortBlack's delivery to the console and/or a file,
 * and each event also to the remote loggers that a Jini lookup finds.
 *
 * @see org.obnevex.log2.topology.aladdin.AladdinBackEnd
 */
public class Aladdin extends AbstractTopology {
    /** Package of this topology; names its Config bundle and prefixes its keys. */
    public static final String PACKAGE_NAME = "org.obnevex.log2.topology.aladdin";
    public static final String NAME = "Aladdin";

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
        // The counter source is passed on so that the back end's delivery thread marks itself on
        // the same per-thread counter the topology received.
        return new AladdinBackEnd(counterSource, CONFIG_BUNDLE, getConfigurationKeyPrefix());
    }
}
