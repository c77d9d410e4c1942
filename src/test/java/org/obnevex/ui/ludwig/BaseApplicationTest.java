/*
 * Feeds three command lines to BaseApplication.mainLoop through a replaced System.in and captures
 * System.out. It then checks the printed answers for a valid argument, no argument and a
 * non-numeric one. Each line is handled by the Check action from BaseServletTest.
 */
package org.obnevex.ui.ludwig;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * BaseApplication runs each typed line through its action and prints the result's message.
 */
public class BaseApplicationTest {

	@Test
	public void typedLinesRunTheirActions() throws Exception {
		// The original streams are saved so the finally block restores them even if mainLoop
		// throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Each line names the action class, followed by optional key=value arguments; the
			// input ends after the third line, and mainLoop must then return.
			System.setIn(new ByteArrayInputStream("BaseServletTest$Check n=5\nBaseServletTest$Check\nBaseServletTest$Check n=x\n".getBytes("ISO-8859-1")));
			System.setOut(new PrintStream(printed, true));
			new BaseApplication(null, "org.obnevex.ui.ludwig").mainLoop();
		}
		finally {
			System.setIn(in);
			System.setOut(out);
		}
		String nl = System.getProperty("line.separator");
		// A prompt is printed before each read, so a fourth >> stays unanswered when the input
		// runs out.
		assertEquals(">> n is 5" + nl + ">> No arguments specified" + nl + ">> n is not a number" + nl + ">> ", printed.toString("ISO-8859-1"));
	}
}
