/*
 * Exports a remote logger over RMI and registers its proxy with Jini lookup services through a
 * join manager. run must be called once; the join manager then calls serviceIDNotify with the ID
 * the service was given.
 */
package org.obnevex.log2.example;

import com.kedwards.corejini.swt.ClassExporter;
import com.kedwards.corejini.swt.ContextClassExporter;

import java.io.IOException;
import java.rmi.MarshalledObject;

import net.jini.core.lookup.ServiceID;
import net.jini.discovery.LookupDiscoveryManager;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.JoinManager;
import net.jini.lookup.ServiceIDListener;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.RemoteLogger;
import org.obnevex.log2.server.RemoteLoggerServer;

/**
 * Example 8: the remote logger as a Jini service. A {@link RemoteLoggerServer}
 * joins the lookup services of the public group, so that other JVMs (the
 * Aladdin topology of example 9) log through it.
 */
public class Example8 implements ServiceIDListener {
    Logger logger = LogFactory.getLogger();
    ClassExporter exporter;
    RemoteLoggerServer server;
    JoinManager joinManager;

    public void run() throws IOException, ClassNotFoundException {
        // The codebase must be set before the proxy is marshalled.
        exporter = new ContextClassExporter();
        exporter.establishCodebase();

        server = new RemoteLoggerServer();
        // Marshalling replaces the exported server by its proxy, the object that is registered.
        RemoteLogger proxy = (RemoteLogger) new MarshalledObject(server).get();

        LogTools.info( logger, "Joining the lookup services of the public group." );
        // No attributes are given. This object receives the service ID, discovery covers the
        // public group with no unicast locators, and the lease renewal manager keeps the
        // registrations alive.
        joinManager = new JoinManager( proxy, null, this,
                new LookupDiscoveryManager( new String[] { "" }, null, null ),
                new LeaseRenewalManager() );
    }

    /**
     * Called back by the join manager once the service has an ID; it only logs that ID.
     */
    public void serviceIDNotify(ServiceID id) {
        LogTools.info( logger, "Remote logger registered as Jini service " + id );
    }
}
