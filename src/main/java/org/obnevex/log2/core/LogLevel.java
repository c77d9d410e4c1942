package org.obnevex.log2.core;

/**
 * @summary Provides an enumeration of non-trace logging levels.
 */
public interface LogLevel extends LogComponent {
	
	/**
	 * @summary Provides a base value for non-trace log levels.
	 */
	public static final int NON_TRACE_BASE = 100000;
	
	/**
	 * @summary Provides a definition of the <code>INFO</code> log level.
	 */
	public static final int INFO = 100100;
	
	/**
	 * @summary Provides a definition of the <code>WARN</code> log level.
	 */
	public static final int WARN = 100200;
	
	/**
	 * @summary Alias for <code>WARN</code>.
	 */
	public static final int WARNING = 100200;
	
	/**
	 * @summary Provides a definition of the <code>ERROR</code> log level.
	 */
	public static final int ERROR = 100300;
	
	/**
	 * @summary Methods for formatting.
	 */
	public static Formatter formatter = new Formatter();
	
	/**
	 * @summary Inner class.
	 */
	class Formatter {
		
		/**
		 * @param level
		 * @return the level name, or an empty string for null
		 */
		public String toString(Integer level) {
			// A null level gives an empty string rather than an exception.
			if (level == null) return "";
			return toString(level.intValue());
		}

		/**
		 * @param level
		 * @return the level name, or the number for unknown levels
		 */
		public String toString(int level) {
			// WARN and WARNING share 100200, so one case covers both and prints "WARNING".
			switch(level) {
				case INFO: {
					return "INFO";
				}
				case WARNING: {
					return "WARNING";
				}
				case ERROR: {
					return "ERROR";
				}
				default: {
					// Any other value prints as its number, for example 100000 or a trace level
					// such as 5.
					return Integer.toString(level);
				}
			}
		}
	}
}
