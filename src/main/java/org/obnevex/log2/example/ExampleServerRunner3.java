/*
 * Sets up logging, checks for a single file-name argument, installs an RMI security manager if
 * none exists, then has ExampleServer3 write a marshalled remote logger to that file and keeps the
 * process alive for a fixed time. Each failure path logs an error, flushes the ShortBlack provider
 * so queued messages reach the console and log file, and exits with status 1.
 */
package org.obnevex.log2.example;

import java.io.File;
import java.io.IOException;
import java.rmi.RMISecurityManager;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.util.ProviderUtil;

/**
  * Server main class for running {@link ExampleServer3} example
  * service based logging proxy. 
  * <p>
  * Sets up logging using {@link ShortBlack} and starts the
  * remote logger server using {@link ExampleServer3}.
  */
public class ExampleServerRunner3 {

    final static String NO_FILE_PROVIDED = 
        "You MUST provide a file name for passing the proxy to the client side of this test.";
    /**
     * One hour in milliseconds: 3600 * 1000 = 3,600,000, which the sleep message reports as 3600
     * seconds.
     */
    final static long SERVER_RUN_TIME = 3600 * 1000;

    public static void main(String theArgs[]) {
    
        ShortBlack shortblack = ProviderUtil.installShortBlack(
                                    true,   // enable console
                                    -1,     // no max
                                    "ex3-server.log",   // file out
                                    true    // auto flush
                                  );

        ProviderUtil.setFormat( shortblack,
           "{${level}: }{${timestamp(SHORT)} }{[${class}] }{[${jvm.name}] }{${text}}{\nSTACKTRACE: ${stacktrace}}{\nTHROWABLE: ${throwable}}"
                               );

        Logger logger = LogFactory.getLogger();

        // Exactly one argument is required, so both zero and two arguments end here, and
        // theArgs[0] below is read only after this check.
        if (theArgs.length != 1) {
           LogTools.error(LogFactory.getLogger(), NO_FILE_PROVIDED);
           // Flushed so the queued error is written before the process exits.
           shortblack.flush();
           System.exit(1);
        }

        // An already installed security manager is left in place, and only an empty slot gets the
        // RMI one.
        if (System.getSecurityManager() == null) {
              LogTools.info( logger, "Setting security manager to RMISecurityManager." );
              System.setSecurityManager(new RMISecurityManager());
        }

        try {
            (new ExampleServer3()).run(new File(theArgs[0]));    
            LogTools.info( logger, "Server is up and running; file " + theArgs[0] 
                + " contains a marshalled remote logger." );
    
            // An interrupt shortens the wait but still falls through to the normal exit message
            // rather than the failure path.
            try { 
                LogTools.info( logger, "Sleeping for " + (SERVER_RUN_TIME/1000) + " seconds." );
                Thread.sleep(SERVER_RUN_TIME); 
                LogTools.info( logger, "Server woke up." );
            } catch (InterruptedException ex ) { 
               LogTools.info( logger, "Server woke up via interrupt.", ex );
            }
        } catch (IOException e) {
            LogTools.error( logger, "Could not run server.", e );
            shortblack.flush();
            System.exit(1);
        }

        LogTools.info( logger, "Server exiting..." );
    }
}
