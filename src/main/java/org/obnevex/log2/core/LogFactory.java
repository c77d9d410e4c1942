package org.obnevex.log2.core;

/**
 * @summary Factory providing access to the concrete logging implementation.
 */
public class LogFactory implements LogComponent {
	
	/**
	 * Created when the class loads, so the first LogFactory use reads the configuration and may
	 * open a UDP socket.
	 */
	static LogProvider provider = new FlyweightProvider();
	
	/**
	 * @see org.obnevex.log2.core.LogProvider#getLogger()
	 */
	public static Logger getLogger() {
		return provider.getLogger();
	}

	/**
	 * @see org.obnevex.log2.core.LogProvider#getLogger(java.lang.Object)
	 */
	public static Logger getLogger(Object callerRef) {
		return provider.getLogger(callerRef);
	}

	/**
	 * Returns the current provider.
	 */
	protected static LogProvider getProvider() {
		return provider;
	}
	
	/**
	 * Replaces the current provider.
	 */
	protected static void setProvider(LogProvider provider) {
		// Affects later getLogger calls only; loggers already handed out stay in use.
		LogFactory.provider = provider;
	}
	
}
