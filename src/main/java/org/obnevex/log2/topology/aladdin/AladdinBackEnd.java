/*
 * Extends the ShortBlack back end with one more terminator sink, which sends each event to every
 * RemoteLogger found in a Jini lookup cache. The cache is built once in the constructor; after
 * that, each event is looked up in it on the delivery thread.
 */
package org.obnevex.log2.topology.aladdin;

import java.io.IOException;
import java.rmi.RemoteException;

import net.jini.core.lookup.ServiceItem;
import net.jini.discovery.LookupDiscoveryManager;
import net.jini.lookup.LookupCache;
import net.jini.lookup.ServiceDiscoveryManager;

import org.obnevex.log2.component.LogNode;
import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.RemoteLogger;
import org.obnevex.log2.topology.common.LoggerJiniLookupContext;
import org.obnevex.log2.topology.shortblack.ShortBlackBackEnd;

/**
 * The back end of {@link Aladdin}: ShortBlack's delivery thread writes each
 * event to the console and/or the file, and also to every RemoteLogger service
 * in the lookup cache. The first delivery waits up to {@link #DISCOVERY_WAIT} ms
 * for a service to be found; without one, events go on only locally.
 */
public class AladdinBackEnd extends ShortBlackBackEnd {
    /** How long (ms) the first delivery waits for a remote logger. */
    public static final long DISCOVERY_WAIT = 5000;

    transient LookupCache cache;
    /**
     * Set after the first delivery so that the discovery wait happens only once. Only the delivery
     * thread reads or writes it.
     */
    boolean waited = false;

    public AladdinBackEnd(ReentrantCounterSource counterSource, String bundle, String prefix) {
        super(counterSource, bundle, prefix);
        try {
            LoggerJiniLookupContext context = new AladdinLookupContext();
            ServiceDiscoveryManager sdm = new ServiceDiscoveryManager(
                    new LookupDiscoveryManager(context.getGroups(), context.getLocators(), null),
                    context.getLeaseRenewalManager());
            cache = sdm.createLookupCache(context.getTemplate(), context.getItemFilter(), null);
        } catch (IOException ex) {
            ex.printStackTrace(BootstrapLogger.err);
            // Without a cache no remote sink is added, so this back end then delivers only
            // locally.
            return;
        }
        // The remote sink is added now. setConfiguration later removes and re-adds the console and
        // file sinks, which puts them after the remote sink in delivery order.
        getTerminatorNode().addLogSink(new LogNode() {
            public void log(LogEvent ev) { logRemote(ev); }
        });
    }

    /** Hands the event to each remote logger found; one that fails is passed over. */
    void logRemote(LogEvent ev) {
        ServiceItem[] items = cache.lookup(null, Integer.MAX_VALUE);
        // This wait runs on the delivery thread and holds up the queue. While nothing is found it
        // polls every 100 ms for up to 5000 ms, about fifty lookups in all, and an interrupt ends
        // it early.
        for (long end = System.currentTimeMillis() + DISCOVERY_WAIT;
                !waited && (items.length == 0) && (System.currentTimeMillis() < end); ) {
            try { Thread.sleep(100); } catch (InterruptedException ex) { break; }
            items = cache.lookup(null, Integer.MAX_VALUE);
        }
        waited = true;
        for (int i = 0; i < items.length; i++) {
            try {
                ((RemoteLogger) items[i].service).log(ev);
            } catch (RemoteException ex) {
                // Only RemoteException is caught for each service. Any other throwable leaves the
                // loop and reaches the delivery thread's handler.
                ex.printStackTrace(BootstrapLogger.err);
            }
        }
    }
}
