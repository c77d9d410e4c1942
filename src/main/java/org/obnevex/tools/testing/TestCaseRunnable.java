/*
 * Runs the test body inside run and catches whatever it throws into failure, where
 * MultiThreadedTestCase reads it after joining the thread.
 */
package org.obnevex.tools.testing;

/**
 * A piece of a test that MultiThreadedTestCase runs on its own thread. What
 * runTestCase throws is kept for the test case to report.
 */

public abstract class TestCaseRunnable implements Runnable
{

  /**
   * What runTestCase threw, if anything.
   */

	Throwable failure = null;

  /**
   * The test code to run on its own thread.
   */

	public abstract void runTestCase () throws Throwable;

	public void run ()
	{
		try
		{
			runTestCase ();
		}
		catch (Throwable t)
		{
			// Nothing resets failure when a later run succeeds.
			failure = t;
		}
	}

}
