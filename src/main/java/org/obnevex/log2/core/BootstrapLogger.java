/*
 * Acts as both the provider and the only logger before a topology is set up. Every request returns
 * the one shared instance, which prints each event's formatted text on the saved standard output.
 */
package org.obnevex.log2.core;

import java.io.PrintStream;

/**
 * @summary Prints events on the console while the logging system starts.
 */
public class BootstrapLogger implements Logger, LogProvider {
	
	/**
	 * @summary The console's standard output, as it was when this class loaded.
	 */
	public static PrintStream out = System.out;
	
	/**
	 * @summary The console's standard error, as it was when this class loaded.
	 */
	public static PrintStream err = System.err;
	
	/**
	 * Created eagerly when the class loads, after out and err have been captured.
	 */
	static BootstrapLogger instance = new BootstrapLogger();
	
	/**
	 * @summary The one bootstrap logger.
	 */
	public static BootstrapLogger getInstance() {
		return instance;
	}
	
	/**
	 * @see org.obnevex.log2.core.Logger#log(org.obnevex.log2.core.LogEvent)
	 */
	public void log(LogEvent ev) {
		out.println(FlyweightLogger.formatEvent(ev));
	}
	
	/**
	 * @see org.obnevex.log2.core.LogProvider#getLogger()
	 */
	public Logger getLogger() {
		// Callers from every class share this one logger, and callerRef is ignored.
		return this;
	}
	
	/**
	 * @see org.obnevex.log2.core.LogProvider#getLogger(java.lang.Object)
	 */
	public Logger getLogger(Object callerRef) {
		return this;
	}
	
	/**
	 * @see org.obnevex.log2.core.LogProvider#getName()
	 */
	public String getName() {
		return "Bootstrap Log Provider";
	}
}
