/*
 * Exercises FlyweightLogger output in two ways. The default configuration prints an aligned key
 * block to standard output and sends each payload as a serialised Hashtable over UDP. A custom
 * configuration filters by trace depth and by level, and prints plain lines split between standard
 * output and standard error. Both tests capture System.out and System.err in buffers and restore
 * them afterwards.
 */
package org.obnevex.log2.core;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class FlyweightLoggerTest {
	/**
	 * Saved when JUnit creates the instance, which it does for each test, so restore always brings
	 * back the streams that were in use before capture.
	 */
	PrintStream out = System.out, err = System.err;
	ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();

	void capture() {
		System.setOut(new PrintStream(outBytes, true));
		System.setErr(new PrintStream(errBytes, true));
	}

	@After
	public void restore() {
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	public void defaultLoggerPrintsAlignedBlockAndSendsOneDatagramPerEvent() throws Exception {
		DatagramSocket receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		receiver.setSoTimeout(5000);
		FlyweightLogger logger = (FlyweightLogger) LogFactory.getLogger();
		// Default keys carry KEY_PREFIX. Removing it gives the names setConfiguration takes, such
		// as udp.port, which is then pointed at the receiver.
		Properties props = Util.removePrefixFromKeys(logger.getDefaultConfiguration(), FlyweightLogger.KEY_PREFIX);
		props.setProperty("udp.address", "127.0.0.1");
		props.setProperty("udp.port", "" + receiver.getLocalPort());
		logger.setConfiguration(props);
		capture();
		LogTools.warn(logger, "disk nearly full");
		// A null payload prints as LogEvent[<empty>].
		logger.log(new LogEvent(null));
		// Restored before the assertions, so failure messages reach the real console.
		restore();
		String printed = outBytes.toString();
		assertTrue(printed, printed.contains("LogEvent[<empty>]"));
		assertTrue(printed, printed.contains("text           : disk nearly full"));
		assertTrue(printed, printed.contains("level          : WARNING"));

		DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
		receiver.receive(packet);
		receiver.close();
		// The datagram holds the payload Hashtable itself, with the text and a surrogate-type
		// marker, not a LogEvent.
		Hashtable payload = (Hashtable) new ObjectInputStream(
				new ByteArrayInputStream(packet.getData(), 0, packet.getLength())).readObject();
		assertEquals("disk nearly full", payload.get(LogPayload.TEXT));
		assertEquals(FlyweightLogger.SURROGATE_TYPE, payload.get(LogPayload.SURROGATE));
	}

	@Test
	public void levelsFilterAndLookLikeSystemOutSplitsStreams() {
		FlyweightLogger logger = new FlyweightLogger();
		Properties props = new Properties();
		props.setProperty("trace.enabled", "true");
		props.setProperty("trace.level", "10");
		props.setProperty("normal.level", "100200");
		props.setProperty("look.like.system.out", "true");
		logger.setConfiguration(props);
		capture();
		// With trace.level 10, depth 5 is printed and depth 20 is dropped. With this normal level,
		// info is dropped while warn and error are kept.
		LogTools.trace(logger, 5, "fine trace");
		LogTools.trace(logger, 20, "too deep");
		LogTools.info(logger, "below normal");
		LogTools.warn(logger, "kept warning");
		LogTools.error(logger, "kept error", new IllegalStateException("cause"));
		logger.log(new LogEvent(null));
		restore();
		// Line separators are turned into \n so the comparison holds on every platform.
		assertEquals("fine trace\nkept warning\nLogEvent[<empty>]\n", outBytes.toString().replace(FlyweightLogger.LINE_SEPARATOR, "\n"));
		// The error goes to standard error, followed by its cause's class and message.
		assertTrue(errBytes.toString(), errBytes.toString().startsWith("kept error"));
		assertTrue(errBytes.toString(), errBytes.toString().contains("IllegalStateException: cause"));
	}
}
