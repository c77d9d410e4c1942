/*
 * Sets the lookup service on the local host to belong only to the group obnevex. It then registers
 * a RemoteLoggerServer with the lookup services found in that group and prints the service ID once
 * one is assigned. The main thread then sleeps, so the process keeps running while
 * LeaseRenewalManager renews the registration.
 */
package org.obnevex.log2.server;

import java.rmi.MarshalledObject;

import net.jini.admin.Administrable;
import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.discovery.LookupDiscoveryManager;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.DiscoveryAdmin;
import net.jini.lookup.JoinManager;
import net.jini.lookup.ServiceIDListener;

/**
 * For scripts/jini.sh: makes the lookup service on localhost a member of the group "obnevex" alone,
 * then registers a RemoteLoggerServer there and prints "registered <id>"; runs until stopped.
 */
public class NamedGroupService implements ServiceIDListener {
    public static void main(String[] args) throws Exception {
        ServiceRegistrar registrar = new LookupLocator("jini://localhost").getRegistrar();
        ((DiscoveryAdmin) ((Administrable) registrar).getAdmin()).setMemberGroups(new String[] { "obnevex" });
        // The server is serialised and read back through MarshalledObject, and that copy is what
        // gets registered.
        Object proxy = new MarshalledObject(new RemoteLoggerServer()).get();
        new JoinManager(proxy, null, new NamedGroupService(),
                new LookupDiscoveryManager(new String[] { "obnevex" }, null, null), new LeaseRenewalManager());
        Thread.sleep(Long.MAX_VALUE);
    }

    public void serviceIDNotify(ServiceID id) {
        System.out.println("registered " + id);
    }
}
