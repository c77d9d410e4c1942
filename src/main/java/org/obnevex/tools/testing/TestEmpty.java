package org.obnevex.tools.testing;

/**
 * A test/junit suite class that tests the EmptyTestCase class.
 */

public class TestEmpty extends EmptyTestCase
{

  /**
   * Test type for these tests.
   */

	public static final String TEST_ALL_TEST_TYPE = "UNIT";

  /**
   * The constructor.
   * @param name_arg The name that JUnit will use to identify the test case.
   */

	public TestEmpty (String name_arg) 
	{
		// testDummy is inherited from EmptyTestCase, so this class runs that single test.
		super (name_arg);
	}

  /**
   * Nested empty test case.
   */

	public static class InnerTestEmpty extends EmptyTestCase
	{

  /**
   * Test type for these tests.
   */

		public static final String TEST_ALL_TEST_TYPE = "UNIT";

  /**
   * The constructor.
   * @param name_arg The name that JUnit will use to identify the test case.
   */

		public InnerTestEmpty (String name_arg) 
		{
			// Being a static nested class, it can be built from a name alone, without an enclosing
			// TestEmpty.
			super (name_arg);
		}

	}

}
