package org.obnevex.log2.core;

/**
 * @summary Interface defining the services that a provider must provide.
 */
public interface LogProvider extends LogComponent {
	
	/**
	 * @summary Provides a non-anchored logger.
	 * @return A Logger interface for writing log messages.
	 */
	public Logger getLogger();
	
	/**
	 * @summary Provides a logger associated with the provided reference.
	 * @return A Logger interface for writing log messages.
	 */
	public Logger getLogger(Object callerRef);
	
	/**
	 * @summary Provides an identifying friendly name.
	 * @return A not null (if possible) friendly identifier for the implementation.
	 */
	public String getName();
	
}
