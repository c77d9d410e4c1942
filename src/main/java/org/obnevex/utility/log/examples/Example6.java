/*
 * Feeds two loggers, used from two threads, into one shared pipeline. Both loggers add the same
 * LogNode, whose LogLevelFilter has a lower bound of INFO. That node forwards to a LogNode holding
 * an IDHelper, which forwards to one file terminator. A and B each make four calls with 500 ms and
 * 300 ms pauses, so their calls reach the shared node interleaved. main waits for both threads
 * before reporting.
 */
package org.obnevex.utility.log.examples;

import org.obnevex.utility.log.ELogger;
import org.obnevex.utility.log.config.DefaultLogLevel;
import org.obnevex.utility.log.config.LogNode;
import org.obnevex.utility.log.config.LogTopologyException;
import org.obnevex.utility.log.config.initiator.DefaultELogger;
import org.obnevex.utility.log.config.processor.IDHelper;
import org.obnevex.utility.log.config.processor.LogLevelFilter;
import org.obnevex.utility.log.config.terminator.FileLogTerminator;

public class Example6
{
  public static ELogger _elogger;

  public static void main(String args[])
  {
    try
    {
      DefaultELogger _eloggerA = new DefaultELogger();
      DefaultELogger _eloggerB = new DefaultELogger();

      LogLevelFilter filter1 = new LogLevelFilter();
      DefaultLogLevel logLevel = new DefaultLogLevel();
      filter1.setLowerBound(logLevel.INFO);
      LogNode node = new LogNode(filter1);
      // One node with two parents receives calls from both threads at once.
      _eloggerA.addLogSink(node); // sync from both sinks
      _eloggerB.addLogSink(node);
      // Built with no argument, unlike the labelled IDHelper in Example3.
      IDHelper idHelper = new IDHelper();
      LogNode processorNode = new LogNode(idHelper);
      node.addLogSink(processorNode);
      FileLogTerminator terminator = new FileLogTerminator("ex6.log");
      processorNode.addLogSink(terminator);
      final A a = new A();
      // A._elogger and B._elogger are static, so assigning them after building a and b still
      // works; start() makes these writes visible to the threads.
      A._elogger = _eloggerA;
      final B b = new B();
      B._elogger = _eloggerB;
      Thread t1 = new Thread(new Runnable()
        {
          public void run()
          {
            a.test();
          }
        }, "THREAD_A");
      Thread t2 = new Thread(new Runnable()
        {
          public void run()
          {
            b.test();
          }
        }, "THREAD_B");
      System.out.println("Starting test...");
      t1.start();
      t2.start();
      try
      {
        // An interrupt during either join is ignored and main moves on, so "Test complete." could
        // print before a thread ends.
        t1.join();
      }
      catch(InterruptedException e)
      {
      }
      try
      {
        t2.join();
      }
      catch(InterruptedException e)
      {
      }
      System.out.println("Test complete.");
    }
    catch(LogTopologyException e)
    {
      System.err.println("Oops, problem configuring logging network.  Reason: " + e.getMessage());
    }
  } // End main().
}
