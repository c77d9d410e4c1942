/*
 * Creating an instance installs a fresh ShortBlack topology as the provider. The static
 * setConfiguration then reconfigures that same topology, so at least one instance must be
 * constructed before it is called.
 */
package org.obnevex.log2.util;

import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.topology.shortblack.ShortBlack;

/**
 * Installs a provider that properties configure: a {@link ShortBlack} topology,
 * whose keys carry the prefix <code>org.obnevex.log2.topology.shortblack</code>.
 */
public class ConfigurableLogFactory extends LogFactory {
    /**
     * This field is shared by all instances. Each construction replaces it, and setConfiguration
     * acts on the latest one.
     */
    static ShortBlack topology;

    /** Installs a new topology, with its default configuration. */
    public ConfigurableLogFactory() {
        topology = new ShortBlack();
        setProvider(topology);
    }

    /** Configures the installed topology; only the keys given change. */
    public static void setConfiguration(Properties config, Properties overrides) {
        topology.setConfiguration(config, overrides);
    }
}
