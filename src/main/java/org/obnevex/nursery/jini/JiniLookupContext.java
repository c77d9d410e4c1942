package org.obnevex.nursery.jini;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.ServiceItemFilter;

/**
 * What a Jini lookup needs: where and in which groups to look, what to look
 * for, and who renews the leases.
 */
public interface JiniLookupContext {
    /**
     * gets the LookupLocators to use in the lookup process
     */
    public LookupLocator[] getLocators();
    /**
     * gets the groups that we are looking in
     */
    public String[] getGroups();
    /**
     * gets the template the services must match
     */
    public ServiceTemplate getTemplate();
    /**
     * gets the filter the matching services must pass, null for none
     */
    public ServiceItemFilter getItemFilter();
    /**
     * gets the manager that renews the leases
     */
    public LeaseRenewalManager getLeaseRenewalManager();
}
