/*
 * Runs as an RMI server object that passes every incoming event to the local logging system.
 */
package org.obnevex.log2.server;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.RemoteLogger;

/**
 * Exported RMI object through which other JVMs log: each event it
 * receives is logged in this JVM, through the current provider.
 */
public class RemoteLoggerServer extends UnicastRemoteObject implements RemoteLogger {

    /**
     * Creates and exports the remote logger on an anonymous port.
     */
    public RemoteLoggerServer() throws RemoteException {
        super();
    }

    /**
     * Logs the event through the logger that {@link LogFactory} hands out now.
     */
    public void log(LogEvent ev) {
        // The logger is fetched on each call, so a provider installed after export is used
        // straight away.
        LogFactory.getLogger().log(ev);
    }
}
