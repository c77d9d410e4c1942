package org.obnevex.log2.topology.common;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.thread.SharedQueue;

/**
 * Singleton logger that queues events and passes them to its
 * logger on a daemon thread.
 */
public class Lurker implements Logger, LogProvider, Runnable {

    transient Thread lurker;
    private static Lurker instance;
    //
    // instance data
    //
    public static final String OUR_NAME = "Lurker";
    /**
     * Unbounded; events accumulate here as long as log is called faster than the worker drains
     * them.
     */
    SharedQueue queue = new SharedQueue();
    boolean terminated = false;
    transient volatile Logger logger = LogFactory.getLogger();

    public static final Lurker getInstance() {
        return instance;
    }

    static {
        // Loading the class starts the worker thread, even if getInstance is never called.
        instance = new Lurker();
    }

    private Lurker() {
        lurker = new Thread(this, "LURKER");
        // As a daemon thread it never keeps the JVM alive; events still queued at exit are not
        // delivered.
        lurker.setDaemon(true);
        lurker.start();
    }

    public synchronized void log(LogEvent event) {
        // After terminate, events are dropped silently, not queued.
        if (isTerminated()) {
            return;
        }
        queue.add(event);
        // Wakes run, which waits on this same monitor. Run holds the monitor while delivering an
        // event, so log blocks until that delivery finishes.
        notify();
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
    public void getNewLogger() {
        logger = LogFactory.getLogger();
    }

    public Logger getLogger() {
        return this;
    }
    public Logger getLogger(Object callerRef) {
        return this;
    }
    public String getName() {
        return OUR_NAME;
    }

    /**
     * Processing thread for proccessing messages in the lurker queue.
     */
    public synchronized void run() {

        while (!isTerminated()) {
            try {
                // wait until there is something to do
                while (queue.size() == 0) {
                    wait();
                }
                // check if we have a logger
                if (logger == null) {
                    // With no logger, events are discarded one by one so the queue still drains.
                    queue.get(); // pull it off the queue anyways
                } else {
                    logger.log((LogEvent) queue.get());
                }
            } catch (InterruptedException ex) {
                // interrupted by terminate(); the loop re-checks the terminated flag
            }
        }
    }

    public synchronized void terminate() {
        terminated = true;
        // Interrupting breaks the worker out of wait; the loop then sees the flag and exits.
        lurker.interrupt();
    }
    public synchronized boolean isTerminated() {
        return terminated;
    }
    // restores the singleton instance and restarts the worker thread
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The logger field is transient and its initializer does not run here, so it stays null
        // and events are discarded until setLogger or getNewLogger is called.
        instance = this;
        lurker = new Thread(this, "LURKER");
        lurker.setDaemon(true);
        lurker.start();
    }
}
