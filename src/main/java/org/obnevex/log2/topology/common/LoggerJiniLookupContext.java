package org.obnevex.log2.topology.common;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.ServiceItemFilter;

import org.obnevex.log2.core.RemoteLogger;
import org.obnevex.nursery.jini.JiniLookupContext;

/**
 * Abstract class used as the lookup context used for jini lookups
 * of RemoteLoggers.
 *
 * @see org.obnevex.log2.core.RemoteLogger
 */
public abstract class LoggerJiniLookupContext implements JiniLookupContext {
    /**
     * gets the LookupLocators to use in the lookup process
     */
    public abstract LookupLocator[] getLocators();
    /**
     * gets the groups that we are looking in
     */
    public abstract String[] getGroups();
    /**
     * implentation:
     * Returns a service template matching services of type RemoteLogger.
     *
     * @see org.obnevex.log2.core.RemoteLogger
     */
    public ServiceTemplate getTemplate() {
        // A null service ID and null attribute templates match any service whose type is
        // RemoteLogger.
        return new ServiceTemplate(
                null,
                new Class[]{RemoteLogger.class},
                null
        );
    }
    /**
     * implementation:
     * No item filter is used.
     */
    public ServiceItemFilter getItemFilter() {
        // Returning null means every matching service item is accepted.
        return null;
    }
    /**
     * implementation:
     * Creates a new lease manager on each call.
     */
    public LeaseRenewalManager getLeaseRenewalManager() {
        // Each call gets its own manager, so leases are never shared between callers.
        return new LeaseRenewalManager();
    }

}
