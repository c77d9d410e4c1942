/*
 * Discovers services implementing RemoteLogger through Jini lookup and logs each add, change and
 * removal the lookup cache reports. main installs ShortBlack, sets the static logger, installs an
 * RMI security manager if none is set, then constructs the object and calls run. run wires a lease
 * renewal manager and a discovery manager into a service discovery manager, builds a lookup cache
 * with this object as listener, then parks the calling thread in a sleep while events arrive from
 * the cache.
 */
package org.obnevex.log2.example.crap;

import com.kedwards.corejini.swt.ContextClassExporter;

import java.io.IOException;
import java.rmi.RMISecurityManager;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceItem;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.discovery.LookupDiscoveryManager;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.LookupCache;
import net.jini.lookup.ServiceDiscoveryEvent;
import net.jini.lookup.ServiceDiscoveryListener;
import net.jini.lookup.ServiceDiscoveryManager;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.RemoteLogger;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.util.ProviderUtil;

/**
  * Class which lets you pull the remote logger from the
  * discovery process.
  */
public class TestProxy implements ServiceDiscoveryListener {

    /**
     * Stays null until main assigns it; the constructor and run both log through it, so it must be
     * set before either is called.
     */
    static Logger logger = null;

    ContextClassExporter exporter;

    public TestProxy() throws IOException {
        LogTools.info( logger, "Creating context class exporter" );
        exporter = new ContextClassExporter();
    }

    public void run() throws Throwable {

        LogTools.info( logger, "Creating LeaseRenewalManager" );
        LeaseRenewalManager lrm = new LeaseRenewalManager();

        LogTools.info( logger, "Creating LookupDiscoveryManager" );
        // ALL_GROUPS with an empty locator array means lookup services are found only by multicast
        // discovery, across every group.
        LookupDiscoveryManager ldm = new LookupDiscoveryManager(
                LookupDiscoveryManager.ALL_GROUPS, // search all groups
                new LookupLocator[] {}, // no locators
                null); // no listener
                
        LogTools.info( logger, "Creating ServiceDiscoveryManager" );
        ServiceDiscoveryManager sdm = new ServiceDiscoveryManager(
                ldm,
                lrm);

        // A null service ID and null attributes leave the type as the only criterion, so any
        // service assignable to RemoteLogger matches.
        ServiceTemplate tmpl = new ServiceTemplate(
                null,
                new Class [] { RemoteLogger.class },
                null);

        LogTools.info( logger, "Creating Lookup Cache" );
        // The cache is created with no filter and no listener; this object is attached as listener
        // in a separate step.
        LookupCache cache = sdm.createLookupCache( tmpl, null, null );

        LogTools.info( logger, "Add ourselves as a listener to the lookup cache." );
        cache.addListener(this);

        LogTools.info( logger, "Sleeping indefinitely" );

        // The sleep keeps run from returning so discovery carries on; an interrupt returns early
        // and skips the error message below.
        try {
            Thread.sleep(Long.MAX_VALUE);    
        } catch( InterruptedException ex ) {
            LogTools.info( logger, "Hmm, we were interrupted." );
            return;
        }

        LogTools.error( logger, "Should never make it here." );
     }

 public void serviceAdded(ServiceDiscoveryEvent event) {
   ServiceItem pre = event.getPreEventServiceItem();
   ServiceItem post = event.getPostEventServiceItem();
    
   // Either service item may be null depending on the kind of event, so each is checked before its
   // serviceID is read.
   LogTools.info( logger, 
        "serviceAdded(pre.id=" + (pre == null ? "null" : pre.serviceID.toString() ) 
    +   ",post.id=" + (post == null ? "null" : post.serviceID.toString() )
    +   ")" );
 }

 public void serviceChanged(ServiceDiscoveryEvent event) {
   ServiceItem pre = event.getPreEventServiceItem();
   ServiceItem post = event.getPostEventServiceItem();

   LogTools.info( logger, 
        "serviceChanged(pre.id=" + (pre == null ? "null" : pre.serviceID.toString() ) 
    +   ",post.id=" + (post == null ? "null" : post.serviceID.toString() )
    +   ")" );
 }

 public void serviceRemoved(ServiceDiscoveryEvent event) {
   ServiceItem pre = event.getPreEventServiceItem();
   ServiceItem post = event.getPostEventServiceItem();

   LogTools.info( logger, 
        "serviceRemoved(pre.id=" + (pre == null ? "null" : pre.serviceID.toString() ) 
    +   ",post.id=" + (post == null ? "null" : post.serviceID.toString() )
    +   ")" );
 }


    public static void main( String [] theArgs ) {
        ShortBlack shortblack = ProviderUtil.installShortBlack(true, 65, "test-proxy.log", true );
        ProviderUtil.setFormat( shortblack, 
            "{${level}: }{[${thread}] }{${timestamp(SHORT)} }{[${class}] }{[${jvm.name}] }{${text}}{\nSTACKTRACE: ${stacktrace}}{\nTHROWABLE: ${throwable}}"
                              );

        logger = LogFactory.getLogger();

        // RMI loads classes from a remote codebase only when a security manager is installed; an
        // existing one is kept.
        if (System.getSecurityManager() == null) {
              LogTools.info( logger, "Setting security manager to RMISecurityManager." );
              System.setSecurityManager(new RMISecurityManager());
        }

        try {
            (new TestProxy()).run();
        } catch (Throwable t) {
            LogTools.error(logger, "Oops", t);
        }
    }
}
