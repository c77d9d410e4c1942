package org.obnevex.nursery.browser;

/**
 * Implemented per platform; both UnixBrowserControl and WindowsBrowserControl launch an external
 * process.
 */
public interface BrowserControl {

	/**
	 * Instruct the (GUI) browser instance to open/show the specified URL.
	 * If the browser is opened remotely then there is no guarantee as to if the
	 * browser is shown or is hidden in the background.  OR if the page is
	 * being loaded at all.  Only the spawning of the browser is confirmed.
	 * @param url String which is the URL to show
	 * @throws BrowserControlException when there is a problem
	 */
	void showURL(String url) throws BrowserControlException;
}
