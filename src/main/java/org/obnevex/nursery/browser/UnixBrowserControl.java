package org.obnevex.nursery.browser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implemenation of BrowserControl for Unix where by Netscape is intialaly
 * started in raise window; and when that fails a new instance of Netscape is
 * opened.
 */
public class UnixBrowserControl implements BrowserControl {

	/**
	 * Initialize with the defaults for raising Netscape.
	 */
	public UnixBrowserControl() {
		// Defaults run netscape -raise -remote openURL(<url>), then a plain "netscape <url>" if
		// that exits non-zero.
		exec = DEFAULT_EXECUTABLE;
		prefix = DEFAULT_PREFIX_ARGUMENTS;
		suffix = DEFAULT_SUFFIX_ARGUMENTS;
		fallback = true; // attempt to open new instance of netscape
							// when raising the first one fails
	}

	// configuration ..........................................................

	/**
	 * Set the application to cause the given.
	 * @param path String which is the path to / or just command name of the
	 *        application the run.  The PATH environment variable must be
	 *        valid for this (assuming only the command name is specified).
	 */
	public void setBrowserExecutable(String path) {
		exec = path;
	}

	/**
	 * Set command-line arguments to be supplied to the given
	 * application that was set with the setBrowserExecutable method.
	 * This is broken into a prefix and suffix because three is a URL to set.
	 * Specifying an empty String is valid (as long as all is set to defeat
	 * any defaults that make need to be defeated).
	 * @param prefix String that is the arguments prepared right before the URL
	 * @param suffix String that is the arguments supplied right after the URL
	 */
	public void setBrowserArguments(String prefix, String suffix) {
		// Prefix and suffix are joined to the URL without added spaces, so a trailing space in
		// prefix or a leading space in suffix makes the URL a separate argument.
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/**
	 * Set whether to attempt to open a new instance of the browser when the
	 * first attempt to raise one fails.  When set to true (the default) a
	 * failed first attempt is followed by a second one that leaves out the
	 * prefix/suffix arguments and only runs the command with the URL supplied
	 * at the end (using only 1 argument).
	 * @param useDefault boolean when true the will cause a second attempt to
	 *                   be attempted by invoking setBrowserExecutable just
	 *                   with the URL.
	 */
	public void setFallbackAttempt(boolean useDefault) {
		fallback = useDefault;
	}

	/**
	 * @see org.obnevex.nursery.browser.BrowserControl#showURL
	 */
	public void showURL(String url) throws BrowserControlException {
		String cmd = "NOT YET DEFINED";
		String fallbackcmd = "NOT YET DEFINED";
		try {

			// open URL in existing Netscape

			cmd = exec+" "+prefix+url+suffix;
			// An argument array keeps a URL with spaces as one argument, unlike
			// Runtime.exec(String), which splits on whitespace. waitFor then blocks until the
			// first command exits.
			Process p = Runtime.getRuntime().exec(buildCommand(exec+" "+prefix, url, suffix));
			try {

				// wait to check for exit code

				int exitCode = p.waitFor();
				if (exitCode == 0) {
					return;
				}

				// configured to not use fallback when first attempt fails

				if (!fallback) {
					// A non-zero exit with fallback off returns quietly, and no exception reports
					// it.
					return;
				}

				// open URL in new instance of Netscape

				fallbackcmd = exec+" "+url;
				// The fallback process is started but not waited for, so its exit code is never
				// checked.
				p = Runtime.getRuntime().exec(buildCommand(exec+" ", url, ""));

			} catch (InterruptedException ex) {
				throw new BrowserControlException(ex.getMessage());
			}
		} catch (IOException ex) {
			throw new BrowserControlException(ex.getMessage());
		}
	}

	/**
	 * Split head and tail into arguments and keep the URL as a single
	 * argument, joined to the neighbouring head/tail text it touches.
	 */
	private static String[] buildCommand(String head, String url, String tail) {
		// With the defaults and url "a.html" the head gives netscape, -raise, -remote, openURL(,
		// and both "openURL(" and ")" touch the URL, giving netscape, -raise, -remote,
		// openURL(a.html).
		List args = new ArrayList();
		StringTokenizer st = new StringTokenizer(head);
		while (st.hasMoreTokens()) {
			args.add(st.nextToken());
		}
		String arg = url;
		// Head text ending in whitespace leaves the URL as its own argument, as in the fallback
		// call with head "netscape ".
		if (head.length() > 0 && !Character.isWhitespace(head.charAt(head.length()-1)) && !args.isEmpty()) {
			arg = (String)args.remove(args.size()-1) + arg;
		}
		StringTokenizer tt = new StringTokenizer(tail);
		if (tail.length() > 0 && !Character.isWhitespace(tail.charAt(0)) && tt.hasMoreTokens()) {
			arg = arg + tt.nextToken();
		}
		// An empty URL with nothing joined to it adds no argument rather than an empty one.
		if (arg.length() > 0) {
			args.add(arg);
		}
		while (tt.hasMoreTokens()) {
			args.add(tt.nextToken());
		}
		return (String[])args.toArray(new String[args.size()]);
	}

	// static members .........................................................

	/** Default unix executable */
	public static final String DEFAULT_EXECUTABLE = "netscape";

	/** Default unix executable arguments that come before the URL */
	public static final String DEFAULT_PREFIX_ARGUMENTS =
			"-raise -remote openURL(";

	/** Default unix executable arguments that come after the URL */
	public static final String DEFAULT_SUFFIX_ARGUMENTS = ")";

	// instance members .......................................................

	/** Application to execute */
	String exec;

	/** Arguments the come before the URL */
	String prefix;

	/** Arguments the come after the URL */
	String suffix;

	/** When first attempt fails; a second attempt is tried with only one arg */
	boolean fallback;
}
