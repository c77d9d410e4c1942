package org.obnevex.log2.example;

import java.io.IOException;
import java.rmi.RMISecurityManager;
import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.Util;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.util.ProviderUtil;

/**
  * Runner for example 8.
  */
public class ExampleRunner8 {

   /**
    * Static so main can hold the running example for the life of the process.
    */
   static Example8 ex8;

   /**
     * Run the example.
     *
     * @param theArgs command lien arguments.
     */
   public static void main( String theArgs[] ) {
       /*
        * Set max vent count to 50, this is why some output will be missing since the 
        * demonstration goes beyond 50 events.
        */
       ShortBlack shortblack = ProviderUtil.installShortBlack(false, 50, null, true );
       // The first argument passed as false leaves console output off. Events past the 50 limit
       // are not delivered.
       ProviderUtil.setFormat( shortblack, 
             "{${level}: }{${timestamp(SHORT)} }{[${sequence.number}] }{[${class}] }{[${jvm.name}] }{${text}}{\nSTACKTRACE: ${stacktrace}}{\nTHROWABLE: ${throwable}}"
                           );

      /**
        * Setup a file that our delivery provider (the one designed to save stuff out
        * when are bad things happen around here) can save log output to.
        */
      Properties props = new Properties();
      props.setProperty( "file.enabled", "true" );

      /**
        * Set the two configurations, and prepend the short.black configuration
        * key with some goodness :)
        */
      props = Util.prepend( props, shortblack.getConfigurationKeyPrefix() );
      // Must follow the prepend, or "file.enabled" would not be seen as ShortBlack configuration.
      shortblack.setConfiguration( props, System.getProperties() );

       // Obtained after the provider is installed and configured, so it logs through ShortBlack.
       Logger logger = LogFactory.getLogger();
   
       // An existing security manager is kept. One is needed before RMI will load classes from a
       // remote codebase.
       if (System.getSecurityManager() == null) {
             LogTools.info( logger, "Setting security manager to RMISecurityManager." );
             System.setSecurityManager(new RMISecurityManager());
       }

       try {
           ex8 = new Example8();
           ex8.run();

           LogTools.info( logger, "JINI Log Service should be up and running..." );
           LogTools.info( logger, "Service initialized ... waiting indefinitely." );

           // Only an interrupt ends this wait; Long.MAX_VALUE ms never elapses in practice.
           try { Thread.sleep(Long.MAX_VALUE); } 
           catch (InterruptedException e) {
               LogTools.warn( logger, "Hey we've just been interrupted." );
           }

           LogTools.info( logger, "Log Service exiting." );
       } catch (IOException e) {
           LogTools.error( logger, "Could not run jini log service.", e );
           // Any start-up failure ends the process with status 1, so the lines below run only
           // after an interrupt. Flushed so the queued error is written first.
           shortblack.flush();
           System.exit(1);
       } catch (ClassNotFoundException e) {
           LogTools.error( logger, "Could not run jini log service.", e );
           shortblack.flush();
           System.exit(1);
       }

       LogTools.info( logger, "Service exiting..." );
   }
}
