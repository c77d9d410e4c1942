package org.obnevex.tools.testing;

import junit.framework.Assert;

/**
 * Multithreaded test case example.
 */

public class MTTest extends MultiThreadedTestCase
{

	/**
	 * The constructor.
	 * @param name_arg The name that JUnit will use to identify the test case.
	 */
	 
	public MTTest (String name_arg) 
	{
		super (name_arg);
	}

  /**
   * Test 1 of routine. 100 runnables that each assert true.
   */

	public void test1 ()
	{
		TestCaseRunnable [] tct = new TestCaseRunnable [100];

		for (int i=0;i<tct.length;i++)
		{
			tct [i] = new TestCaseRunnable ()
			{
				public void runTestCase ()
				{
					// Each runnable asserts true, so a failure can only come from the
					// multithreaded runner.
					Assert.assertTrue (true);
				}
			};
		}

		runTestCaseRunnables (tct);
	}

}
