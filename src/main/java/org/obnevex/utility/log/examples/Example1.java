/*
 * Runs one fixed series of log calls twice, each time through a freshly built logger. The first
 * logger has a bare terminator as its only sink. The second gives that terminator a formatter with
 * a timestamp pattern and time zone. In each pass, main wires the logger, stores it in the static
 * _elogger, and only then constructs Example1, whose constructor makes every call.
 */
package org.obnevex.utility.log.examples;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.obnevex.utility.log.ELogger;
import org.obnevex.utility.log.config.LogTopologyException;
import org.obnevex.utility.log.config.initiator.DefaultELogger;
import org.obnevex.utility.log.config.terminator.DefaultLogFormatter;
import org.obnevex.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example1
{
  /**
   * The constructor reads this, so it must be assigned before any Example1 is built or the first
   * call throws NullPointerException.
   */
  public static ELogger _elogger;

  public Example1()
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
    // The level is passed as a bare int instead of being picked by the method name.
    _elogger.log(100, "A log message with a hardcoded level.");
  }

  // Just a sleep (not nice exception handling), so I'll wrap it for clarity in this example.
  void snooze()
  {
    try
    {
      // The 10 ms pauses space the calls apart in time; an interrupt just ends a pause early and
      // is ignored.
      Thread.sleep(10);
    }
    catch(InterruptedException e)
    {
    }
  } // End snooze().

  public static void main(String args[])
  {
    System.out.println("NO TIME FORMATTING:");
    try
    {
      DefaultELogger elogger = new DefaultELogger();
      StandardErrorLogTerminator terminator = new StandardErrorLogTerminator();
      elogger.addLogSink(terminator);
      _elogger = elogger;
      Example1 example = new Example1();
    }
    catch(LogTopologyException e)
    {
      System.err.println("Oops, problem configuring logging network (no time formatting).  Reason: " + e.getMessage());
    }

    System.out.println();
    System.out.println("TIME FORMATTING:");
    try
    {
      DefaultELogger elogger = new DefaultELogger();
      StandardErrorLogTerminator terminator = new StandardErrorLogTerminator();
      DefaultLogFormatter formatter = new DefaultLogFormatter();
      terminator.setLogFormatter(formatter);
      String tz = "AET";
      // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so a wrong ID shifts
      // times silently instead of failing.
      TimeZone timeZone = TimeZone.getTimeZone(tz);
      DateFormat timeStampFormatter = new SimpleDateFormat("[EEE MMM dd HH:mm:ss yyyy]");
      timeStampFormatter.setTimeZone(timeZone);
      formatter.setTimeStampFormatter(timeStampFormatter);
      elogger.addLogSink(terminator);
      // This replaces the first logger, so the second constructor's calls only go through the
      // formatted setup.
      _elogger = elogger;
      Example1 example = new Example1();
    }
    catch(LogTopologyException e)
    {
      System.err.println("Oops, problem configuring logging network (time formatting).  Reason: " + e.getMessage());
    }
  } // End main().
}
