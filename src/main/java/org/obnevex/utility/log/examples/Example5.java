/*
 * Runs the fixed log calls through a logger whose own processor is a LogLevelFilter with a lower
 * bound of WARN, in front of one terminator sink. The filter and sink are both in place before
 * _elogger is published and the constructor starts logging.
 */
package org.obnevex.utility.log.examples;

import org.obnevex.utility.log.ELogger;
import org.obnevex.utility.log.config.DefaultLogLevel;
import org.obnevex.utility.log.config.LogTopologyException;
import org.obnevex.utility.log.config.initiator.DefaultELogger;
import org.obnevex.utility.log.config.processor.LogLevelFilter;
import org.obnevex.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example5
{
  public static ELogger _elogger;

  public Example5()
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
    // Whether this passes depends on how the level 100 compares with the WARN bound.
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
      LogLevelFilter warnFilter = new LogLevelFilter();
      // Only the WARN field of this instance is read, as the filter's bound.
      DefaultLogLevel logLevel = new DefaultLogLevel();
      // Pass only warnings and above.
      warnFilter.setLowerBound(logLevel.WARN);
      // Unlike Example4, the filter is given to the logger directly through setProcessor instead
      // of being wrapped in a LogNode.
      elogger.setProcessor(warnFilter);
      StandardErrorLogTerminator terminator = new StandardErrorLogTerminator();
      elogger.addLogSink(terminator);
      _elogger = elogger;
      Example5 example = new Example5();
    }
    catch(LogTopologyException e)
    {
      // On a setup failure the constructor never runs, so nothing is logged.
      System.err.println("Oops, problem configuring logging network.  Reason: " + e.getMessage());
    }
  } // End main().
}
