package org.obnevex.log2.example;

import java.util.Properties;

import org.obnevex.log2.core.Util;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.util.ProviderUtil;

/**
 * Runner for example 5.
 */
public class ExampleRunner5 {

    /**
     * A max of -1 is how this call is told that no event limit applies.
     */
    public static void main(String theArgs[]) {

      /**
        * Create a properties file that will be used for the configuration
        * of {@link ShortBlack} later in the example.
        */
      Properties props = new Properties();

      /**
        * Use ShortBlack, we will be sending more than the default of 10
        * log events through the system.  So set no max.  Also use a
        * console, and setup the file log to be auto flushed.
        */
      ShortBlack shortblack = ProviderUtil.installShortBlack(true, -1, null, true );
      ProviderUtil.setFormat( shortblack, 
          "{${level}: }{${timestamp(SHORT)} }{[${class}] }{[${sequence.number}] }{${text}}"
                            );

      /**
        * Setup a file that our delivery provider (the one designed to save stuff out
        * when are bad things happen around here) can save log output to.
        */
      props.setProperty( "file.enabled", "true" );
      // The heartbeat keys, like "file.enabled", take effect only once the ShortBlack prefix is
      // prepended below.
      props.setProperty( "heartbeat.beat", "true" );
      props.setProperty( "heartbeat.interval", "1000" );
      props.setProperty( "heartbeat.text", "Ticking away, the moments that make up a dull day."  );

      /**
        * Set the two configurations, and prepend the ShortBlack configuration
        * key with some goodness :)
        */
      props = Util.prepend( props, shortblack.getConfigurationKeyPrefix() );
      // Must follow the prepend; unprefixed keys would not be seen as ShortBlack configuration.
      shortblack.setConfiguration( props, System.getProperties() );

      /**
        * Create and run example.
        */
      Example5 ex5 = new Example5();
      ex5.demonstrate();
    }
}
