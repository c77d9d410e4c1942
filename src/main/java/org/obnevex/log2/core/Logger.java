package org.obnevex.log2.core;

/**
 * The public interface that must be implemented by a Log
 * implementation.
 */
public interface Logger extends LogComponent {
	
	/**
	 * @summary Log a log event.
	 * @param ev Log event to propagate to the log medium.
	 */
	public void log(LogEvent ev);
	
}
