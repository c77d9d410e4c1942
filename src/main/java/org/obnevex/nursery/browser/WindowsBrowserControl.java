package org.obnevex.nursery.browser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implentation of BrowserControl for Windows.
 */
public class WindowsBrowserControl implements BrowserControl {

	/**
	 * Initialize with the defaults.
	 */
	public WindowsBrowserControl() {
		path = DEFAULT_PATH;
		flags = DEFAULT_FLAGS;
	}

	// configuration ..........................................................

	/**
	 * Set algorithm to use to open an url
	 * in a Windows 95 or Windows NT environment.
	 * @param path String whcih is the DLL to execute.
	 */
	public void setBrowserPath(String path) {
		// Path and flags are joined with a space and then split on whitespace, so a path
		// containing spaces becomes several arguments.
		this.path = path;
	}

	/**
	 * Set algorithm to use to open an url
	 * in a Windows 95 or Windows NT environment.
	 * @param flags String which is the arguments of to be supplied to the DLL.
	 */
	public void setBrowserFlags(String flags) {
		this.flags = flags;
	}

	/**
	 * @see org.obnevex.nursery.browser.BrowserControl#showURL
	 */
	public void showURL(String url) throws BrowserControlException {
		String cmd = "NOT YET DEFINED";
		try {
			cmd = path+" "+flags+" "+url;
			// The process is not waited for; only a failure to start it raises
			// BrowserControlException.
			Runtime.getRuntime().exec(buildCommand(path+" "+flags, url));
		} catch (IOException ex) {
			throw new BrowserControlException(ex.getMessage());
		}
	}

	/**
	 * Split the command into arguments and append the URL as a single argument.
	 */
	private static String[] buildCommand(String head, String url) {
		// With the defaults and url "a.html" this gives rundll32, url.dll,FileProtocolHandler,
		// a.html. The URL stays one argument even if it contains spaces.
		List args = new ArrayList();
		StringTokenizer st = new StringTokenizer(head);
		while (st.hasMoreTokens()) {
			args.add(st.nextToken());
		}
		// An empty URL adds no argument, leaving just the executable and its flags.
		if (url.length() > 0) {
			args.add(url);
		}
		return (String[])args.toArray(new String[args.size()]);
	}

	// static members .........................................................

	/** Default windows DLL to execute */
	public static final String DEFAULT_PATH = "rundll32";

	/** Arguments to supply to rundll32 */
	public static final String DEFAULT_FLAGS = "url.dll,FileProtocolHandler";

	// instance members .......................................................

	/**
	 * Application (Typically this is a DLL executed by rundll32; this is full
	 * path name(?) executable (This is why it is still called path).
	 */
	String path;

	/** Flags / arguments to be supplied to the executable */
	String flags;
}
