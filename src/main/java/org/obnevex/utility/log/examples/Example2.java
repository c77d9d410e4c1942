/*
 * Builds one logger with two sinks, a terminator and a file terminator given the name ex2.log. It
 * then runs the constructor's fixed log calls, so every call is handed to a logger holding both
 * sinks.
 */
package org.obnevex.utility.log.examples;

import org.obnevex.utility.log.ELogger;
import org.obnevex.utility.log.config.LogTopologyException;
import org.obnevex.utility.log.config.initiator.DefaultELogger;
import org.obnevex.utility.log.config.terminator.FileLogTerminator;
import org.obnevex.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example2
{
  /**
   * Read by each call in the constructor, so main must assign it first.
   */
  public static ELogger _elogger;

  public Example2()
  {
    _elogger.debug("A debugging message.");
    snooze();
    _elogger.info("An informative message.");
    snooze();
    _elogger.warn("A warning message.");
    snooze();
    _elogger.error("An error message.");
    snooze();
    _elogger.debug(getClass().getName(), "Another debugging message, but this time with a category.");
    snooze();
    // The level is a bare int here, not chosen by the method name.
    _elogger.log(100, "A log message with a hardcoded level.");
  }

  // Just a sleep (not nice exception handling), so I'll wrap it for clarity in this example.
  void snooze()
  {
    try
    {
      Thread.sleep(10);
    }
    catch(InterruptedException e)
    {
    }
  } // End snooze().

  public static void main(String args[])
  {
    try
    {
      DefaultELogger elogger = new DefaultELogger();
      StandardErrorLogTerminator t1 = new StandardErrorLogTerminator();
      FileLogTerminator t2 = new FileLogTerminator("ex2.log");
      elogger.addLogSink(t1);
      // Both sinks are attached before _elogger is published, so no call sees only one of them.
      elogger.addLogSink(t2);
      _elogger = elogger;
      Example2 example = new Example2();
    }
    catch(LogTopologyException e)
    {
      System.err.println("Oops, problem configuring logging network.  Reason: " + e.getMessage());
    }
  } // End main().
}
