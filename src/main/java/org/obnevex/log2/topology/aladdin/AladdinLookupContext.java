/*
 * Sets Aladdin's discovery scope: multicast discovery of the public group, named by the empty
 * group string, with no unicast lookup locators.
 */
package org.obnevex.log2.topology.aladdin;

import net.jini.core.discovery.LookupLocator;

import org.obnevex.log2.topology.common.LoggerJiniLookupContext;

/**
 * Where Aladdin looks for remote loggers: the lookup services of the public
 * group that multicast discovery finds.
 */
public class AladdinLookupContext extends LoggerJiniLookupContext {
    /** No unicast locators. */
    public LookupLocator[] getLocators() {
        return new LookupLocator[0];
    }
    /** The public group. */
    public String[] getGroups() {
        return new String[] { "" };
    }
}
