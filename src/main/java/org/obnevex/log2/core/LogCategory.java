package org.obnevex.log2.core;

/**
 * @summary Provides standard categories for log messages.
 */
public class LogCategory implements LogComponent {
	/**
	 * @supplierType java.lang.String
	 * @summary Defines the category type.
	 * @contract Must never be null.
	 */
	public final String category;
	
	public static final LogCategory BUG = new LogCategory("bug");
	
	public static final LogCategory ABORT = new LogCategory("abort");

	public static final LogCategory FAILURE = new LogCategory("failure");
	
	public static final LogCategory UNDEFINED = new LogCategory("undefined");
	
	/**
	 * @param category the category name; null means undefined
	 */
	public LogCategory(String category) {
		// Null maps to the "undefined" name.
		if (category == null) {
			this.category = UNDEFINED.category;
		}
		else {
			this.category = category;
		}
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (!(o instanceof LogCategory)) return false;
		LogCategory c = (LogCategory) o;
		// Equality is by name, so new LogCategory("bug") equals BUG.
		return c.category.equals(category);
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return category;
	}
	
}
