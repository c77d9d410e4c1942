package org.obnevex.tools.testing;

import junit.framework.TestCase;

/**
 * A test/junit suite class that does nothing but stop junit complaining.
 */

public class EmptyTestCase extends TestCase
{

  /**
   * The constructor.
   * @param name_arg The name that JUnit will use to identify the test case.
   */

	public EmptyTestCase (String name_arg) 
	{
		// JUnit passes the name of the test method to run, here testDummy.
		super (name_arg);
	}

  /**
   * Dummy test so that JUnit finds a runnable method.
   */

    public void testDummy() {
        
    }

}
