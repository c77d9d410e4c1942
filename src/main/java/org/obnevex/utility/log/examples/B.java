package org.obnevex.utility.log.examples;

import org.obnevex.utility.log.ELogger;

class B
{
  public static String _category = "Example6.B";
  public static ELogger _elogger; // Not private, just simpler for demonstration.

  public B()
  {
  }

  /**
   * Logs one message per level under _category; _elogger must be set first. The 300 ms pauses
   * against A's 500 ms make the two threads' messages interleave.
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
      Thread.sleep(300);
    }
    catch(InterruptedException e)
    {
    }
  } // End snooze().
}
