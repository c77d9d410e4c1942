/*
 * Checks MultiThreadedTestCase through a JUnit 3 TestResult. A case whose runnables include one
 * failing assertion must report exactly that failure. The MTTest example must finish with no
 * errors or failures.
 */
package org.obnevex.tools.testing;

import static org.junit.Assert.assertEquals;

import junit.framework.TestResult;

import org.junit.Test;

public class MultiThreadedTestCaseTest
{
	/**
	 * Three runnables run together; only the one with n equal to 1 fails its assertion.
	 */
	public static class OneFails extends MultiThreadedTestCase
	{
		public OneFails (String name_arg)
		{
			super (name_arg);
		}

		public void testRunnables ()
		{
			TestCaseRunnable [] tct = new TestCaseRunnable [3];
			for (int i=0;i<tct.length;i++)
			{
				final int n = i;
				tct [i] = new TestCaseRunnable ()
				{
					public void runTestCase ()
					{
						assertTrue ("runnable " + n, n != 1);
					}
				};
			}
			runTestCaseRunnables (tct);
		}
	}

	@Test
	public void failingRunnableFailsTheTest ()
	{
		TestResult result = new TestResult ();
		// Run by name with its own TestResult, so the failure is counted there instead of failing
		// this test.
		new OneFails ("testRunnables").run (result);
		assertEquals (1, result.failureCount ());
		// The recorded message is the assertion's own text, so the failure raised on a runnable's
		// thread is passed up intact.
		assertEquals ("runnable 1",
			result.failures ().nextElement ().exceptionMessage ());
	}

	// the example hands its 100 runnables over once all are made
	@Test
	public void exampleRunsItsFilledRunnables ()
	{
		TestResult result = new TestResult ();
		new MTTest ("test1").run (result);
		assertEquals (0, result.errorCount ());
		assertEquals (0, result.failureCount ());
	}
}
