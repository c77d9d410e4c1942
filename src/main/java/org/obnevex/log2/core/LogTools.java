package org.obnevex.log2.core;

import java.util.Hashtable;

/**
 * @summary Collects useful methods for the various log action points.
 */
public class LogTools {

	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, Throwable t) {
		// The trace overloads without a mask pass a null type, and every trace overload passes a
		// null category.
		logTrace(logger, level, null, null, null, t, null);
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, String text) {
		logTrace(logger, level, null, null, text, null, null);
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, String text, Hashtable extra) {
		logTrace(logger, level, null, null, text, null, extra);
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, String text, Throwable t) {
		logTrace(logger, level, null, null, text, t, null);
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, String text, Throwable t, Hashtable extra) {
		logTrace(logger, level, null, null, text, t, extra);
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, LogTraceType mask, String text) {
		// The mask is stored under TYPE and prints as its decimal value.
		logTrace(logger, level, mask, null, text, null, null);	
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, LogTraceType mask, String text, Hashtable extra) {
		logTrace(logger, level, mask, null, text, null, extra);	
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, LogTraceType mask, String text, Throwable t) {
		logTrace(logger, level, mask, null, text, t, null);	
	}
	
	/**
	 * @summary Log a trace entry.
	 */
	public static void trace(Logger logger, int level, LogTraceType mask, String text, Throwable t, Hashtable extra) {
		logTrace(logger, level, mask, null, text, t, extra);	
	}
	
	
	/**
	 * @summary Log an informative message.
	 */
	public static void info(Logger logger, String text) {
		logMessage(logger, LogLevel.INFO, null, text, null, null);	
	}
	
	/**
	 * @summary Log an informative message.
	 */
	public static void info(Logger logger, String text, Throwable t) {
		logMessage(logger, LogLevel.INFO, null, text, t, null);	
	}
	
	/**
	 * @summary Log an informative message.
	 */
	public static void info(Logger logger, String text, Throwable t, Hashtable extra) {
		logMessage(logger, LogLevel.INFO, null, text, t, extra);	
	}
	
	/**
	 * @summary Log a warning message.
	 */
	public static void warning(Logger logger, String text) {
		logMessage(logger, LogLevel.WARNING, null, text, null, null);	
	}
	
	/**
	 * @summary Log a warning message.
	 */
	public static void warning(Logger logger, String text, Throwable t) {
		logMessage(logger, LogLevel.WARNING, null, text, t, null);	
	}
	
	/**
	 * @summary Log a warning message.
	 */
	public static void warning(Logger logger, String text, Throwable t, Hashtable extra) {
		logMessage(logger, LogLevel.WARNING, null, text, t, extra);	
	}
	
	/**
	 * @summary Log a warning message.
	 */
	public static void warn(Logger logger, String text) {
		// warn is an alias for warning with the same level, 100200.
		warning(logger, text);
	}
	
	/**
	 * @summary Log a warning message.
	 */
	public static void warn(Logger logger, String text, Throwable t) {
		warning(logger, text, t);
	}
	
	/**
	 * @summary Log a warning message.
	 */
	public static void warn(Logger logger, String text, Throwable t, Hashtable extra) {
		warning(logger, text, t, extra);
	}
	
	/**
	 * @summary Log a error logger entry.
	 */
	public static void error(Logger logger, String text) {
		logMessage(logger, LogLevel.ERROR, null, text, null, null);	
	}
	/**
	 * @summary Log a error logger entry.
	 */
	public static void error(Logger logger, String text, Throwable t) {
		logMessage(logger, LogLevel.ERROR, null, text, t, null);	
	}
	/**
	 * @summary Log a error logger entry.
	 */
	public static void error(Logger logger, String text, Throwable t, Hashtable m) {
		logMessage(logger, LogLevel.ERROR, null, text, t, m);	
	}
	
	// **********************************************************************
	// Protected Interface
	// **********************************************************************
	
	/**
	 * @summary Method for logging trace levels.
	 */
	protected static void logTrace(Logger logger, int level, LogTraceType type, LogCategory category, String text, Throwable t, Hashtable extra) {
		// Each call builds a fresh map, so events never share a payload.
		Hashtable map = new Hashtable();
		map.put(LogPayload.LEVEL, new Integer(level));
		// TRACE true makes FlyweightLogger filter this event against trace.level and print its
		// level as a number.
		map.put(LogPayload.TRACE, new Boolean(true));
		// Null arguments are left out because Hashtable rejects null values.
		if (type != null) map.put(LogPayload.TYPE, type);
		if (category != null) map.put(LogPayload.CATEGORY, category);
		if (text != null) map.put(LogPayload.TEXT, text);
		if (t != null) map.put(LogPayload.THROWABLE, t);
		// extra is nested as a single Hashtable entry under EXTRA, not merged into the payload.
		if (extra != null) map.put(LogPayload.EXTRA, extra);
		LogEvent ev = new LogEvent(map);
		logger.log(ev);
	}
		
	/**
	 * @summary Method for logging non-trace messages.
	 */
	protected static void logMessage(Logger logger, int level, LogCategory category, String text, Throwable t, Hashtable extra) {
		// No TRACE entry, so the level is filtered against normal.level and printed by name.
		Hashtable map = new Hashtable();
		map.put(LogPayload.LEVEL, new Integer(level));
		if (category != null) map.put(LogPayload.CATEGORY, category);
		if (text != null) map.put(LogPayload.TEXT, text);
		if (t != null) map.put(LogPayload.THROWABLE, t);
		if (extra != null) map.put(LogPayload.EXTRA, extra);
		LogEvent ev = new LogEvent(map);
		logger.log(ev);
	}
	
}
