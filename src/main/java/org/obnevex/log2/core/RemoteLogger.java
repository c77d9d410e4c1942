package org.obnevex.log2.core;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * @summary Remote interface through which another JVM logs an event.
 * It is the type of the remote logging service looked up over Jini.
 */
public interface RemoteLogger extends Remote, LogComponent {
	
	/**
	 * @summary Log a log event in the JVM of the remote logger.
	 * @param ev Log event to propagate to the log medium.
	 */
	public void log(LogEvent ev) throws RemoteException;
	
}
