package org.obnevex.log2.core;

/**
 * Target log constants for this package.
 */
public interface LogConstants extends LogComponent {
	
	/**
	 * @summary Default UDP port for inter-App log events.
	 */
	public static final int DEFAULT_LOG_UDP_PORT = 18005;
	
	/**
	 * @summary Default IP address used for UDP network transport.
	 */
	public static final String DEFAULT_LOG_MULTICAST_ADDRESS = "224.0.0.19";
	
	/**
	 * @summary Fallback IP address for limited broadcast.
	 */
	public static final String LIMITED_BROADCAST_ADDRESS = "255.255.255.255";

}
