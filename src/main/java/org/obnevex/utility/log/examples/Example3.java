/*
 * Runs the fixed log calls on a separate, named thread. They go through a logger whose processor
 * is an IDHelper labelled EXAMPLE3, with one terminator as its sink.
 */
package org.obnevex.utility.log.examples;

import org.obnevex.utility.log.ELogger;
import org.obnevex.utility.log.config.LogTopologyException;
import org.obnevex.utility.log.config.initiator.DefaultELogger;
import org.obnevex.utility.log.config.processor.IDHelper;
import org.obnevex.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example3
{
  public static ELogger _elogger;

  public Example3()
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
      IDHelper idHelper = new IDHelper("EXAMPLE3");
      // The IDHelper is given to the logger directly as its processor rather than added as a sink.
      elogger.setProcessor(idHelper);
      StandardErrorLogTerminator terminator = new StandardErrorLogTerminator();
      elogger.addLogSink(terminator);
      // Assigned before t.start(), and Thread.start makes this write visible to the new thread.
      _elogger = elogger;
      Thread t = new Thread(new Runnable()
        {
          public void run()
          {
            // The constructor, and so every log call, runs on EXAMPLE3_THREAD rather than on the
            // main thread.
            Example3 example = new Example3();
          }
        });
      t.setName("EXAMPLE3_THREAD");
      // main returns right after start without joining; the JVM stays up until this non-daemon
      // thread ends.
      t.start();
    }
    catch(LogTopologyException e)
    {
      // If setup throws, the thread is never created, so nothing is logged.
      System.err.println("Oops, problem configuring logging network.  Reason: " + e.getMessage());
    }
  } // End main().
}
