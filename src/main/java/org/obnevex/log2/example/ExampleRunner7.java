package org.obnevex.log2.example;

import bsh.Console;

import java.awt.EventQueue;
import java.util.Properties;

import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.util.ProviderUtil;

/**
 * Runner for example 7.
 */
public class ExampleRunner7 {

    public static void main(String theArgs[]) {

      /**
        * Create a properties file; it is not used further in this example.
        */
      Properties props = new Properties();

      /**
        * Use ShortBlack, we will be sending more than the default of 10
        * log events through the system.  So set max to 100000.  Also use a
        * console, and setup the file log to be auto flushed.
        */
      ShortBlack shortblack = ProviderUtil.installShortBlack(true, 100000, null, true );
      ProviderUtil.setFormat( shortblack,
          "{${level}: }{${timestamp(SHORT)} }{[${jvm.name}] }{[${thread}] }{[${class}] }{[${sequence.number}] }{${text}}"
                            );

      /**
        * Start a bean shell thread running at high priority, this will cut
        * into the shorblack thread and allow the delivery thread to start
        * firing off messages before all the input is consumed.
        */
      BshDesktop.allowOnNewJava();
      Thread t = new Thread( new Runnable() {
                                // Hands the BeanShell console, with no arguments, to the event
                                // dispatch thread: BeanShell builds its Swing desktop on the calling
                                // thread, and on any other thread it can deadlock with the console.
                                public void run() {
                                    EventQueue.invokeLater( new Runnable() {
                                        public void run() { Console.main(null); }
                                    } );
                                }
                             },
                             "BEAN SHELL THREAD" );
      // Priority 9 is one below Thread.MAX_PRIORITY (10) and above the normal priority of 5.
      t.setPriority(9);
      // The desktop's windows keep the JVM alive while the shell runs, even after main returns.
      t.start();

      /* Log an appication message to indicate that the Bean Shell has started :) */
      LogTools.info( shortblack.getLogger(), "Starting BEAN SHELL :) ..." );

      /**
        * Create and run example.
        */
      Example7 ex7 = new Example7();
      // No flush follows. Output depends on the delivery thread, and the running shell keeps the
      // process alive for it.
      ex7.demonstrate();

      /** NOTE: when this example is run, the ShortBlack provider itself will
        *       not flush the log messages ... giving use the output much sooner.
        */
    }
}
