/*
 * Starts one thread per TestCaseRunnable, joins all of them, and only then reads each runnable's
 * failure field, so a failure is thrown on the JUnit thread, where it fails the test.
 */
package org.obnevex.tools.testing;

import junit.framework.TestCase;

/**
 * A test case that runs TestCaseRunnables each on its own thread and fails,
 * on the test's own thread, when any of them fails.
 */

public class MultiThreadedTestCase extends TestCase
{

  /**
   * The constructor.
   * @param name_arg The name that JUnit will use to identify the test case.
   */

	public MultiThreadedTestCase (String name_arg) 
	{
		super (name_arg);
	}

  /**
   * Run each runnable on its own thread, wait for them all, and throw the
   * first failure found.
   */

	public void runTestCaseRunnables (TestCaseRunnable [] runnables_arg)
	{
		Thread [] threads = new Thread [runnables_arg.length];

		for (int i=0;i<threads.length;i++)
		{
			threads [i] = new Thread (runnables_arg [i]);

			// Every thread starts before any join, so the runnables run at the same time.
			threads [i].start ();
		}

		for (int i=0;i<threads.length;i++)
		{
			try
			{
				threads [i].join ();
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException ("interrupted waiting for " + threads [i]);
			}
		}

		// After join returns, the failure each thread wrote is visible here. Failures are checked
		// in array order, not in the order they happened. Errors, such as JUnit assertion
		// failures, and runtime exceptions are rethrown unchanged; anything else is wrapped.
		for (int i=0;i<runnables_arg.length;i++)
		{
			Throwable t = runnables_arg [i].failure;

			if (t instanceof Error)
				throw (Error) t;

			if (t instanceof RuntimeException)
				throw (RuntimeException) t;

			if (t != null)
				throw new RuntimeException (t);
		}
	}

}
