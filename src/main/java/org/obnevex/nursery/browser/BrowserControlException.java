package org.obnevex.nursery.browser;

/**
 * Used by all implementations of
 * {@link BrowserControl BrowserControl}
 * to indicate that a problem occurred while attempting to control
 * the execution / invocation of a browser.
 */
public class BrowserControlException extends Exception {

	/**
	 * Create a BrowserControlException using the given
	 * message String.
	 * @param msg message for this Exception
	 */
	public BrowserControlException(String msg) {
		// Only the text is kept; callers pass the original exception's message, not the exception
		// itself.
		super(msg);
	}
}
