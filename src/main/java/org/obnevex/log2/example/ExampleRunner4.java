package org.obnevex.log2.example;

import java.util.Properties;

import org.obnevex.log2.core.Util;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.util.ProviderUtil;

/**
 * Runner for example 4.
 */
public class ExampleRunner4 {

    public static void main(String theArgs[]) {

      /**
        * Create a properties file that will be used for the configuration
        * of {@link ShortBlack} later in the example.
        */
      Properties props = new Properties();

      /**
        * Use Short-Black, we will be sending more than the default of 10
        * log events through the system.  So set max to 100000.  Also use a
        * console, and setup the file log to be auto flushed.
        */
      ShortBlack shortblack = ProviderUtil.installShortBlack(true, 100000, null, true );
      ProviderUtil.setFormat( shortblack, 
          "{${level}: }{${timestamp(SHORT)} }{[${class}] }{[${jvm.name}] }{[${extra} ]}{${text} }{\nSTACKTRACE: ${stacktrace}}{\nTHROWABLE: ${throwable}}"
                            );

      /**
        * Setup a file that our delivery provider (the one designed to save stuff out
        * when are bad things happen around here) can save log output to.
        */
      props.setProperty( "file.enabled", "true" );

      /**
        * Set the two configurations, and prepend the short.black configuration
        * key with some goodness :)
        */
      props = Util.prepend( props, shortblack.getConfigurationKeyPrefix() );
      // Keys only reach ShortBlack once they carry its prefix, so the prepend must happen first;
      // for example "file.enabled" becomes the prefix followed by "file.enabled". System
      // properties are passed as the second source.
      shortblack.setConfiguration( props, System.getProperties() );

      /**
        * Create and run example.
        */
      Example4 ex4 = new Example4();
      ex4.demonstrate();
      // Flushed after demonstrate() so events still queued are written before main returns.
      shortblack.flush();
    }
}
