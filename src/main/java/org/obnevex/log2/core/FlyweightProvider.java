package org.obnevex.log2.core;

/**
 * @summary A factory for flyweight (no pun intented) loggers.
 */
public class FlyweightProvider implements LogProvider {
	/**
	 * One logger is built when the provider is created. Both getLogger methods return it, and
	 * callerRef is ignored.
	 */
	Logger logger = new FlyweightLogger();
	
	/**
	 * @summary Default constructor.
	 */
	FlyweightProvider() {
		/*
		 * Do nothing more.
		 */
	}
	
	/**
	 * @see org.obnevex.log2.core.LogProvider#getLogger()
	 */
	public Logger getLogger() {
		return logger;
	}

	/**
	 * @see org.obnevex.log2.core.LogProvider#getLogger(java.lang.Object)
	 */
	public Logger getLogger(Object callerRef) {
		return logger;
	}
	
	/**
	 * @see org.obnevex.log2.core.LogProvider#getName()
	 */
	public String getName() {
		return toString();
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "Flyweight Log Provider";
	}
}
