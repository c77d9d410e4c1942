package org.obnevex.utility.log.examples;

import org.obnevex.utility.log.ELogger;

class A
{
  public static String _category = "Example6.A";
  public static ELogger _elogger; // Not private, just simpler for demonstration.

  public A()
  {
  }

  /**
   * Logs one message per level under _category, pausing 500 ms after each; _elogger must be
   * assigned first or this throws NullPointerException.
   */
  public void test()
  {
    _elogger.debug(_category, "A debugging message.");
    snooze();
    _elogger.info(_category, "An informative message.");
    snooze();
    _elogger.warn(_category, "A warning message.");
    snooze();
    _elogger.error(_category, "An error message.");
    snooze();
  }

  // Just a sleep (not nice exception handling), so I'll wrap it for clarity in this example.
  void snooze()
  {
    try
    {
      Thread.sleep(500);
    }
    catch(InterruptedException e)
    {
    }
  } // End snooze().
}
