package org.obnevex.log2.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * An absolute simplest log implementation.  The standard output / error
 * calls of the log classes live here in this file.  It is currently susceptible
 * to unexpected null pointer exceptions and will most likely have other faults,
 * too.
 */
public class FlyweightLogger implements Logger {
	/**
	 * When true, the constructor, log, setConfiguration and initUDPSocket print their progress to
	 * System.out.
	 */
	public static boolean DEBUG = false;
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final String PROPERTIES_FILE = "/etc/.logging";

	/**
	 * Read once into jvmName; if the property is unset, events get no JVM name entry.
	 */
	public static final String JVM_NAME_PROPERTY = "java.vm.instance.name";
	
	/**
	 * Type tag handed to SurrogateUtil.encode for every UDP payload.
	 */
	public static final String SURROGATE_TYPE = "Embryonic";
	
	static String LINE_SEPARATOR;
		static {
			// Used both to join formatted lines and to detect multi-line values in formatEvent.
			LINE_SEPARATOR = System.getProperty("line.separator");
		}
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final String KEY_PREFIX = "log.flyweight";
		
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_TRACE_ENABLED = "trace.enabled";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_TRACE_LEVEL = "trace.level";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_NORMAL_LEVEL = "normal.level";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_UDP_ENABLED = "udp.enabled";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_UDP_PORT = "udp.port";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_UDP_ADDRESS = "udp.address";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_DECORATE_THREAD = "decorate.thread";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_DECORATE_TIMESTAMP = "decorate.timestamp";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_DECORATE_JVMNAME = "decorate.jvmname";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_DECORATE_IP = "decorate.inetaddress";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_DECORATE_HOST = "decorate.host";
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_DECORATE_SEQUENCE = "decorate.sequence";	
	
	/**
	 * @supplierType java.lang.String
	 */
	static final String KEY_LOOK_LIKE_SYSTEM_OUT = "look.like.system.out";
	
	/**
	 * @supplierType java.util.Properties
	 * @aggregationType shared
	 */
	static Properties config = new Properties();
	
	/**
	 * @supplierType java.util.Properties
	 * @aggregationType shared
	 */
	static Properties defaults;
		static {
			// Keys here are unprefixed, matching the names left after the log.flyweight prefix is
			// removed in the constructor.
			defaults = new Properties();
			defaults.put(KEY_TRACE_ENABLED, "true");
			// Trace events with a level above 10000 are dropped by default; for example, a trace
			// at level 20000 is not logged.
			defaults.put(KEY_TRACE_LEVEL, "10000");
			// With normal.level at 0, every non-trace level passes, since those start at 100000.
			defaults.put(KEY_NORMAL_LEVEL, "0");
			defaults.put(KEY_UDP_ENABLED, "true");
			defaults.put(KEY_UDP_PORT, Integer.toString(LogConstants.DEFAULT_LOG_UDP_PORT));
			defaults.put(KEY_UDP_ADDRESS, LogConstants.DEFAULT_LOG_MULTICAST_ADDRESS);
			defaults.put(KEY_DECORATE_THREAD, "true");
			defaults.put(KEY_DECORATE_TIMESTAMP, "true");
			defaults.put(KEY_DECORATE_JVMNAME, "true");
			defaults.put(KEY_DECORATE_IP, "true");
			defaults.put(KEY_DECORATE_HOST, "true");
			defaults.put(KEY_DECORATE_SEQUENCE, "true");			
			defaults.put(KEY_LOOK_LIKE_SYSTEM_OUT, "false");
		}
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean traceEnabled = true;
	
	/**
	 * @supplierType java.lang.Integer
	 */
	int traceLevel = Integer.MAX_VALUE;
	
	/**
	 * @supplierType java.lang.Integer
	 */
	int normalLevel = Integer.MIN_VALUE;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean udpEnabled = true;
	
	/**
	 * @supplierType java.lang.Integer
	 */
	int udpPort = LogConstants.DEFAULT_LOG_UDP_PORT;
	
	/**
	 * @supplierType java.lang.String
	 */
	String udpAddressString = LogConstants.DEFAULT_LOG_MULTICAST_ADDRESS;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean decorateThread = true;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean decorateTimestamp = true;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean decorateJVM = true;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean decorateIP = true;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean decorateHost = true;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean decorateSequence = true;
	
	/**
	 * @supplierType java.lang.Boolean
	 */
	boolean lookLikeSystemOut = false;
	
	/**
	 * @supplierType java.net.InetAddress
	 */
	InetAddress udpAddress = null;
	
	/**
	 * @supplierType java.net.DatagramSocket
	 * @aggregationType shared
	 */
	DatagramSocket socket = null;
	
	/**
	 * @supplierType java.lang.String
	 */
	String hostName = null;
	
	/**
	 * @supplierType java.lang.String
	 */
	String ipAddress = null;
	
	/**
	 * @supplierType java.lang.String
	 */
	String jvmName = null;
	
	/**
	 * @supplierType java.lang.Long
	 */
	long sequence = 0;
	
	/**
	 * @contract should not be null
	 */
	static final String SPACER = ": ";
	
	/**
	 * @contract should not be null
	 */
	static final String BLANKS = "                                                                                       ";
	
	/**
	 * Builds the configuration from system properties, the local
	 * configuration file and the internal defaults.
	 */
	FlyweightLogger() {
		
		// Start with our internal defaults.
		
		if (DEBUG) System.out.println("FlyweightLogger.<init> - defaults=" + defaults);
		
		// Extract relevant system properties.
		
		Properties system = System.getProperties();
		
		if (DEBUG) System.out.println("FlyweightLogger.<init> - system=" + system);
		
		// Supplement system properties with local resource properties.
		
		Properties local = loadLocalConfiguration();
		
		if (DEBUG) System.out.println("FlyweightLogger.<init> - local=" + local);
		
		// Apply custom configuration.
		
	 	Properties props = Util.mergeProperties(system, local);
		
	 	if (DEBUG) System.out.println("FlyweightLogger.<init> - props1=" + props);
	 	
	 	// Only keys carrying the log.flyweight prefix are kept, and the prefix is then removed, so
	 	// setConfiguration sees names such as trace.level.
	 	props = Util.extractPropertiesWithPrefix(props, KEY_PREFIX);
	 	props = Util.removePrefixFromKeys(props, KEY_PREFIX);
	 	
	 	// Apply defaults.
	 	
	 	props = Util.mergeProperties(props, defaults);
	 	
	 	if (DEBUG) System.out.println("FlyweightLogger.<init> - props2=" + props);
	 	
	 	// Apply the configuration.
	 	
	 	setConfiguration(props);
		
		// Don't forget to initialise the decorators.
		
		initDecorators();
	}
	
	/**
	 * Last resort output when normal logging fails.
	 */
	public synchronized void emergencyLog(String text, Throwable t) {
		// If t is null, getMessage throws and the catch branch prints instead.
		try {
			System.out.println("EMERGENCY: " + text);
			System.out.println(t.getMessage());
		}
		catch (Throwable oops) {
			System.out.println("Things are really bad in Flyweight.emergencyLog(...)");
			System.out.println(oops.getMessage());
		}
	}
	
	/**
	 * @see org.obnevex.log2.core.Logger#log(org.obnevex.log2.core.LogEvent)
	 */
	public synchronized void log(LogEvent ev) {
		// Synchronized so sequence numbering and socket use are serialized per logger instance.
		if (DEBUG) System.out.println("FlyweightLogger.log() - 0");
		if (DEBUG) System.out.println("FlyweightLogger.log() - lookLikeSystemOut=" + lookLikeSystemOut);
		
		// Add defaults.
		
		if (ev.payload != null) decorate(ev);
		
		// Apply ignore rules.
		
		int level = LogLevel.NON_TRACE_BASE;
		// A TRACE entry of true means trace.enabled and trace.level decide; otherwise only
		// normal.level does. An event without an Integer level is never dropped by level.
		if (ev.payload != null) {
			Object o = ev.payload.get(LogPayload.TRACE);
			if ((o != null) && ((Boolean) o).booleanValue()) {
				if (!traceEnabled) return;
				Object value = ev.payload.get(LogPayload.LEVEL);
				if (value instanceof Integer) {
					level = ((Integer) value).intValue();
					if (level > traceLevel) return;
				}
			}
			else {
				Object value = ev.payload.get(LogPayload.LEVEL);
				if (value instanceof Integer) {
					level = ((Integer) value).intValue();
					if (level < normalLevel) return;
				}
			}
		}
		
		// Display to console.
		
		try {
			if (lookLikeSystemOut) {
				String output = formatEventForSystemOutErr(ev);
				// In this mode, ERROR (100300) and above go to System.err. Trace events keep their
				// own level here, so a trace at 100300 or above also goes to System.err.
				if (level >= LogLevel.ERROR) {
					System.err.println(output);
				}
				else {
					System.out.println(output);
				}
			}
			else {
				System.out.println(formatEvent(ev));
			}
		} catch (Throwable t) {
			emergencyLog("An exception occurred attempting to format a log event.", t);
		}
		
		if (DEBUG) System.out.println("FlyweightLogger.log() - 1");
		
		// Now do the UDP thing.
		
		if (!udpEnabled) return;
		if (DEBUG) System.out.println("FlyweightLogger.log() - 2");
		// The socket is null when UDP is disabled or setup failed; in that case nothing is sent.
		if (socket == null) return;
		if (DEBUG) System.out.println("FlyweightLogger.log() - 3");
		if (ev.payload == null) return;
		if (DEBUG) System.out.println("FlyweightLogger.log() - 4");
		
		byte[] payload = SurrogateUtil.encode(ev.payload, SURROGATE_TYPE);
		if (DEBUG) System.out.println("FlyweightLogger.log() - 5.  ev=" + formatEvent(ev));
		if (DEBUG) System.out.println("FlyweightLogger.log() - 6.  payload.length=" + payload.length);

		try {
			// The destination is the address and port from the most recent setConfiguration.
			DatagramPacket packet = new DatagramPacket(payload, payload.length, udpAddress, udpPort);
			socket.send(packet);			
		} catch (Throwable t) {
			emergencyLog("Failed to send surrogate serialised log event.", t);
		}
	}
	
	/**
	 * Attempt to load additional configuration locally.
	 */
	Properties loadLocalConfiguration() {
		// A missing or unreadable file yields empty properties, and the other sources still apply.
		Properties props = new Properties();
		try {
			FileInputStream fis = new FileInputStream(new File(PROPERTIES_FILE));
			try {
				props.load(fis);
			}
			finally {
				fis.close();
			}
		}
		catch (IOException ex) {
			// Do nothing.
		}
		return props;
	}
	
	/**
	 * Closes any previous socket and opens a new one for the configured address.
	 * @return the new socket, or null if UDP is disabled or setup failed
	 */
	DatagramSocket initUDPSocket() {
		try {
			if (DEBUG) System.out.println("FlyweightLogger.initUDPSocket() - 0");
			
			// Any previous socket is closed even when UDP is now disabled, and the return value
			// replaces it.
			if (socket != null)  {
				socket.close();
			}
			
			if (DEBUG) System.out.println("FlyweightLogger.initUDPSocket() - 1");
			
			if (!udpEnabled) return null;
			
			udpAddress = InetAddress.getByName(udpAddressString);
			
			if (DEBUG) System.out.println("FlyweightLogger.initUDPSocket() - 2");
			
			if (DEBUG) System.out.println("FlyweightLogger.initUDPSocket() - 3");
			
			// A multicast address gets a MulticastSocket, any other address a plain
			// DatagramSocket. Both use the no-argument constructor and so bind a system-chosen
			// local port.
			if (udpAddress.isMulticastAddress()) {
				return new MulticastSocket();
			}
			else {
				return new DatagramSocket();
			}
		}
		catch (Throwable t) {
			// Any failure returns null, which stops UDP sending until the next setConfiguration.
			emergencyLog("Could not perform UDP broadcast setup.", t);
			if (DEBUG) System.out.println("FlyweightLogger.initUDPSocket() - 4");
			return null;
		}
	}
	
	/**
	 * Returns the current configuration with prefixed keys.
	 */
	public Properties getConfiguration() {
		// config is static, so every instance shares it and the last setConfiguration wins. Keys
		// come back with the prefix added.
		if (config == null) {
			config = Util.mergeProperties(defaults, null);
		}
		return Util.prepend(config, KEY_PREFIX);
	}
	
	/**
	 * Applies the given (unprefixed) configuration.
	 */
	public synchronized void setConfiguration(Properties props) {
		if (DEBUG) System.out.println("FlyweightLogger.setConfiguration() - props=" + props);
			
		// Missing level keys fall back to the widest bounds, which filter nothing.
		traceLevel = Util.intValue(KEY_TRACE_LEVEL, Integer.MAX_VALUE, props);
		normalLevel = Util.intValue(KEY_NORMAL_LEVEL, Integer.MIN_VALUE, props);
		udpPort = Util.intValue(KEY_UDP_PORT, LogConstants.DEFAULT_LOG_UDP_PORT, props);
		// Taken as is; it may be null when the key is absent.
		udpAddressString = props.getProperty(KEY_UDP_ADDRESS);
		
		traceEnabled = Util.booleanValue(KEY_TRACE_ENABLED, props);
		udpEnabled = Util.booleanValue(KEY_UDP_ENABLED, props);
		decorateThread = Util.booleanValue(KEY_DECORATE_THREAD, props);
		decorateTimestamp = Util.booleanValue(KEY_DECORATE_TIMESTAMP, props);
		decorateJVM = Util.booleanValue(KEY_DECORATE_JVMNAME, props);
		decorateIP = Util.booleanValue(KEY_DECORATE_IP, props);
		decorateHost = Util.booleanValue(KEY_DECORATE_HOST, props);
		decorateSequence = Util.booleanValue(KEY_DECORATE_SEQUENCE, props);
		lookLikeSystemOut = Util.booleanValue(KEY_LOOK_LIKE_SYSTEM_OUT, props);
		// Read only on the first call; later calls keep the first value.
		if (jvmName == null) jvmName = System.getProperty(JVM_NAME_PROPERTY);
		
		// Must come after udpEnabled and udpAddressString are assigned, because initUDPSocket
		// reads both.
		socket = initUDPSocket();
		
		config = props;
	}
	
	/**
	 * Returns the internal defaults with prefixed keys.
	 */
	public Properties getDefaultConfiguration() {
		return Util.prepend(defaults, KEY_PREFIX);
	}
	
	/**
	 * Formats the payload as aligned "key: value" lines.
	 */
	public static String formatEvent(LogEvent ev) {
		
		// Make sure the payload isn't null.  If it is, just return the
		// payload as a String.
		
		if (ev.payload == null) return ev.toString();
		
		// OK, we have a payload.  Make it pretty.
		
		StringBuffer sb = new StringBuffer();
		
		// Find the longest key.
		
		Enumeration en = ev.payload.keys();
		// A first pass finds the widest key so values line up. For example, with "level" (5) and
		// "timestamp" (9), "level" gets 4 blanks: "level    : INFO".
		int maxLen = 0;
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			int keyLen = key.length();
			maxLen = (keyLen > maxLen) ? keyLen : maxLen;
		}
		
		// Pretty print the entries.
		
		en = ev.payload.keys();
		boolean first = true;
		while (en.hasMoreElements()) {
			if (!first) sb.append(LINE_SEPARATOR);
			String key = (String) en.nextElement();
			Object value = ev.payload.get(key);
			int offset = maxLen - key.length();
			// Padding is capped at the length of BLANKS.
			int blankLen = (offset > BLANKS.length()) ? BLANKS.length() : offset;
			String valueString = valueToString(key, value, ev.payload);
			
			// Continuation lines are indented by maxLen + 2 to sit under the value column. trim
			// then strips the leading indent from the first line.
			if (valueString.indexOf(LINE_SEPARATOR) != -1) {
				valueString = Util.indentString(valueString, maxLen + SPACER.length());
				valueString = valueString.trim();
			}
			
			sb.append(key + BLANKS.substring(0, blankLen) + SPACER + valueString);
			first = false;
		}
		// The result always ends with a line separator.
		sb.append(LINE_SEPARATOR);
		
		return sb.toString();
	}
	
	/**
	 * Formats only the text and throwable, like plain console output.
	 */
	static String formatEventForSystemOutErr(LogEvent ev) {
		
		// Extract relavent data.
		
		if (ev.payload == null) return ev.toString();
		Object value = ev.payload.get(LogPayload.TEXT);
		String text = (value == null) ? null : value.toString();
		Throwable t = (Throwable) ev.payload.get(LogPayload.THROWABLE);
		String throwableText = null;
		if (t != null) {
			throwableText = valueToString(LogPayload.THROWABLE, t, ev.payload);
		}
		String mapText = null;
		
		// Combine text components.
		
		if (mapText != null) {
			if (text == null) text = mapText;
			else text = text + " " + mapText;
		}
		// A separator goes between text and throwable only when both are present. If neither is
		// present, the result is "".
		if (throwableText != null) {
			if (text != null) {
				throwableText = LINE_SEPARATOR + throwableText;
			}
		}
		
		text = (text == null) ? "" : text;
		throwableText = (throwableText == null) ? "" : throwableText;
		
		return text + throwableText;
	}
	
	/**
	 * @summary Format the objects contents in a readable way.
	 */
	static String valueToString(String key, Object value, Hashtable map) {
		// Only non-trace levels are shown by name, for example 100200 as "WARNING". Trace levels
		// print as plain numbers.
		if (key.equals(LogPayload.LEVEL)) {
			if ((!map.containsKey(LogPayload.TRACE)) || (!((Boolean) map.get(LogPayload.TRACE)).booleanValue())) {
				if (value instanceof Integer) {
					return LogLevel.formatter.toString(((Integer) value).intValue());
				}
			}
		}
		// Hashtable values cannot be null, so this does not fail for payload entries.
		return value.toString();
	}
	
	/**
	 * Looks up the local host name and address used for decoration.
	 */
	void initDecorators() {
		// If the local host lookup fails, hostName and ipAddress stay null and decorate leaves
		// those entries out.
		try {
			InetAddress address = InetAddress.getLocalHost();
			if (address != null) {
				ipAddress = address.getHostAddress();
				hostName = address.getHostName();
			}
		}
		catch (UnknownHostException uhex) {
			// Do nothing, the host info will be omitted.
		}
	}
	
	/**
	 * Adds the enabled decorations to the event payload.
	 * @param ev
	 */
	void decorate(LogEvent ev) {
		// put replaces any entries with these keys that the caller already set.
		Hashtable payload = ev.payload;
		if (decorateThread) payload.put(LogPayload.THREAD, Thread.currentThread().getName());
		if (decorateTimestamp) payload.put(LogPayload.TIMESTAMP, new Long(System.currentTimeMillis()));
		if (decorateJVM && (jvmName != null)) payload.put(LogPayload.JVMNAME, jvmName);
		if (decorateHost && (hostName != null)) payload.put(LogPayload.HOSTNAME, hostName);
		if (decorateIP && (ipAddress != null)) payload.put(LogPayload.IPADDRESS, ipAddress);
		if (decorateSequence) payload.put(LogPayload.SEQUENCE, new Long(sequence));
		// Counts every event with a payload passed to log, even filtered ones and those logged while
		// decorateSequence is off, so the sequence numbers seen can have gaps.
		sequence++;
	}
}
