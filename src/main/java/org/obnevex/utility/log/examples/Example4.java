/*
 * Sorts log calls into four files by level. Each of four LogLevelFilter processors is set by
 * setCapture to a single level and wrapped in a LogNode. Every node is added as a sink of the
 * logger and forwards to its own file terminator. Each call therefore reaches all four nodes, and
 * each node's filter decides whether its file receives it. The whole graph is wired before
 * _elogger is set and the constructor logs.
 */
package org.obnevex.utility.log.examples;

import org.obnevex.utility.log.ELogger;
import org.obnevex.utility.log.config.DefaultLogLevel;
import org.obnevex.utility.log.config.LogNode;
import org.obnevex.utility.log.config.LogTopologyException;
import org.obnevex.utility.log.config.initiator.DefaultELogger;
import org.obnevex.utility.log.config.processor.LogLevelFilter;
import org.obnevex.utility.log.config.terminator.FileLogTerminator;

public class Example4
{
  public static ELogger _elogger;

  public Example4()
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
    // Whether this reaches a file depends on whether 100 matches one of the four captured levels.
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
      // Create log sinks.
      FileLogTerminator tDebug = new FileLogTerminator("ex4_debug.log");
      FileLogTerminator tInfo = new FileLogTerminator("ex4_info.log");
      FileLogTerminator tWarn = new FileLogTerminator("ex4_warn.log");
      FileLogTerminator tError = new FileLogTerminator("ex4_error.log");
      // Create processors.
      LogLevelFilter debugFilter = new LogLevelFilter();
      LogLevelFilter infoFilter = new LogLevelFilter();
      LogLevelFilter warnFilter = new LogLevelFilter();
      LogLevelFilter errorFilter = new LogLevelFilter();
      // One DefaultLogLevel instance supplies the level values, read as fields, for all four
      // filters.
      DefaultLogLevel logLevel = new DefaultLogLevel();
      // Capture debug, info, warn and error levels respectively.
      debugFilter.setCapture(logLevel.DEBUG);
      infoFilter.setCapture(logLevel.INFO);
      warnFilter.setCapture(logLevel.WARN);
      errorFilter.setCapture(logLevel.ERROR);
      // Create nodes.
      LogNode debugNode = new LogNode(debugFilter);
      LogNode infoNode = new LogNode(infoFilter);
      LogNode warnNode = new LogNode(warnFilter);
      LogNode errorNode = new LogNode(errorFilter);
      // Hook up nodes (sync directly to initiator).
      elogger.addLogSink(debugNode);
      elogger.addLogSink(infoNode);
      elogger.addLogSink(warnNode);
      elogger.addLogSink(errorNode);
      // Hook up terminators.
      debugNode.addLogSink(tDebug);
      infoNode.addLogSink(tInfo);
      warnNode.addLogSink(tWarn);
      errorNode.addLogSink(tError);
      // Run.
      _elogger = elogger;
      // The constructor runs only after every node has its terminator, so no call meets a node
      // without a sink.
      Example4 example = new Example4();
    }
    catch(LogTopologyException e)
    {
      System.err.println("Oops, problem configuring logging network.  Reason: " + e.getMessage());
    }
    // This sits outside the try, so it prints even when setup failed and no file was written.
    System.err.println("Complete.  Checkout the files.");
  } // End main().
}
