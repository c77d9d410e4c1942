/*
 * Starts BaseServlet on an embedded Jetty server through ServletRunner and drives it with plain
 * HTTP requests. The nested classes are the servlet's action and presentations, found by name in
 * this package. Check turns the n parameter into an integer, Shown renders success and failure,
 * Oops renders internal errors, and Page turns one line of text into an HTML document with an
 * empty form. Tests post form bodies, read the page back and extract the hidden SessionID field
 * that the servlet puts into each form. The first test checks that one session carries over
 * between requests.
 */
package org.obnevex.ui.ludwig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.html.dom.HTMLDocumentImpl;
import org.apache.xml.serialize.HTMLSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.html.HTMLDocument;

/**
 * BaseServlet on Jetty at 127.0.0.1 with the presentations and the action below.
 */
public class BaseServletTest {
	/**
	 * URL-encoded form fields naming the action and the presentations for success and failure; %24
	 * encodes the $ in the nested class names.
	 */
	private static final String CHECK = "Action=BaseServletTest%24Check&Success=BaseServletTest%24Shown&Failure=BaseServletTest%24Shown";

	private static Server server;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("servlet.code", BaseServlet.class.getName());
		// Port 0 lets the system choose a port; the real one is read from the first connector once
		// the server runs.
		properties.setProperty("servlet.port", "0");
		properties.setProperty("actions", "org.obnevex.ui.ludwig");
		properties.setProperty("presentations", "org.obnevex.ui.ludwig");
		// default and error name the presentations for a request without an action and for an
		// internal error.
		properties.setProperty("default", "BaseServletTest$Shown");
		properties.setProperty("error", "BaseServletTest$Oops");
		properties.setProperty("timeout", "60");
		properties.setProperty("authScheme", "external");
		server = ServletRunner.start(properties);
		url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void getShowsTheDefaultPageAndEveryFormCarriesTheSession() throws Exception {
		// A GET with no parameters shows the default presentation, whose result message is
		// Welcome.
		String page = request(null);
		assertTrue(page, page.contains("shown Welcome"));
		String session = sessionID(page);

		// Sending the id back must keep the same session, as the id in the returned page shows.
		page = request(CHECK + "&n=5&SessionID=" + session);
		assertTrue(page, page.contains("shown n is 5"));
		assertEquals(session, sessionID(page));
	}

	@Test
	public void badInputShowsTheFailurePageWithTheMessage() throws Exception {
		// No SessionID is sent here; getInt fails on five, and the Failure presentation shows the
		// error text.
		String page = request(CHECK + "&n=five");
		assertTrue(page, page.contains("failed n is not a number"));
	}

	@Test
	public void anUnknownPresentationShowsTheErrorPage() throws Exception {
		String page = request("Presentation=Nowhere");
		assertTrue(page, page.contains("error Sorry, an internal error has occured"));
		// Even the error page must carry a session field in its form, or sessionID fails the test.
		sessionID(page);
	}

	// GET without a body, else POST
	private static String request(String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("ISO-8859-1"));
			out.close();
		}
		// Any status but 200 fails the test before the body is read.
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// ISO-8859-1 maps each byte to one char, so the page decodes without loss whatever bytes
		// it holds.
		return bytes.toString("ISO-8859-1");
	}

	private static String sessionID(String page) {
		// Matches a form tag followed directly by a hidden SessionID input with a hex value; (?i)
		// makes the whole match case-insensitive, so the upper-case FORM that Page writes matches.
		Matcher matcher = Pattern.compile("(?i)<form[^>]*><input name=\"SessionID\" type=\"hidden\" value=\"([0-9A-F]+)\"").matcher(page);
		assertTrue(page, matcher.find());
		return matcher.group(1);
	}

	/** A page of one line of text and an empty form. */
	public static class Page implements HTMLPage {
		/**
		 * A fresh document for each page.
		 */
		private HTMLDocument document = new HTMLDocumentImpl();

		Page(String text) {
			document.getBody().appendChild(document.createTextNode(text));
			document.getBody().appendChild(document.createElement("FORM"));
		}

		public Document getDocument() {
			return document;
		}

		public String toDocument() {
			StringWriter out = new StringWriter();
			try {
				new HTMLSerializer(out, new OutputFormat(document)).serialize(document);
			}
			catch (java.io.IOException ex) {
				throw new RuntimeException(ex);
			}
			return out.toString();
		}
	}

	public static class Shown extends ServletPresentation {
		public void initContent() {
		}

		public Content getContent(ActionResult result) {
			// The action result's message after the word shown, which the tests search for.
			return new Page("shown " + result.getMessage());
		}

		public Content getContent(String message, Paramtable params) {
			// The two-argument form receives the input error text and marks it with failed.
			return new Page("failed " + message);
		}
	}

	public static class Oops extends ServletSimplePresentation {
		public void initContent() {
		}

		public Content getContent(String message) {
			// Internal errors show their message after the word error.
			return new Page("error " + message);
		}
	}

	public static class Check extends BaseAction {
		public ActionResult perform(Paramtable params) throws UserInputException {
			// The second argument to getInt becomes the error text when n cannot be read as a
			// number.
			return new SimpleActionResult("n is " + params.getInt("n", "n is not a number"));
		}
	}
}
