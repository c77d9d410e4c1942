package org.obnevex.log2.example;

import com.kedwards.corejini.swt.ClassExporter;

import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.Util;
import org.obnevex.log2.topology.aladdin.Aladdin;
import org.obnevex.log2.util.ProviderUtil;

/**
 * Runner for example 9.
 */
public class ExampleRunner9 {

    static ClassExporter exporter;
    /**
     * This first logger comes from whatever provider is current at class load; main reassigns it
     * after each provider change.
     */
    private static Logger logger = LogFactory.getLogger();

    public static void main(String theArgs[]) {

        /**
          * Install bootstrap proxy class, this one does not attempt to load
          * the configuration from the Aladdin service.
          */
        ProviderUtil.installBootstrap();
    
        /**
          * Must reacquire the logger after setting the bootstrap proxy 
          * installer.
          */
        logger = LogFactory.getLogger();    
    
        /**
          * Create a properties file that will be used for the configuration
          * of {@link Aladdin} later in the example.
          */
        Properties props = new Properties();


      /**
        * Use the Aladdin topology, we will be sending a few log events 
        * through the system.  So set max to 100000.  Also use a
        * console implementation, and setup the file log to NOT be 
        * 'manually flushed'.
        */
      Aladdin aladdin = ProviderUtil.installAladdin( true, 100000, null, true );
      // The bootstrap provider must be installed before Aladdin; the logger is fetched again after
      // each install.
      ProviderUtil.setFormat( aladdin, 
            "{${level}: }{${timestamp(SHORT)} }{[${class}] }{[${jvm.name}] }{${text} }{\nSTACKTRACE: ${stacktrace}}{\nTHROWABLE: ${throwable}}"
                            );

      /**
        * A reset to the logger instance is required after the Aladdin 
        * provider has been installed.
        */
      logger = LogFactory.getLogger();    

      /**
        * Setup a file that our delivery provider (the one designed to save stuff out
        * when are bad things happen around here) can save log output to.
        */
      props.setProperty( "file.enabled", "true" );

      /**
        * Set the two configurations, and prepend the Aladdin configuration
        * key with some goodness :)
        */
      props = Util.prepend( props, aladdin.getConfigurationKeyPrefix() );
      // Must follow the prepend, or "file.enabled" would not be seen as Aladdin configuration.
      aladdin.setConfiguration( props, System.getProperties() );

       /**
         * Create and run the example.
         */
       Example9 ex9 = new Example9();
       ex9.demonstrate();

       // Flushed so events still queued are written before main returns.
       aladdin.flush();
    }
}
