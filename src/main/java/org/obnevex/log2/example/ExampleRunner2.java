package org.obnevex.log2.example;

import org.obnevex.log2.util.ProviderUtil;

/**
 * Runner for example 2 which demonstrates the {@link ProviderUtil} utility
 * class. 
 */
public class ExampleRunner2 {

    /**
     * The instant provider is installed before Example2 is built, so everything it logs goes
     * through that provider.
     */
    public static void main(String theArgs[]) {
      /**
        * No configuration is contained in this file, the instant
        * provider is installed through {@link ProviderUtil#installInstant()}.
        */
      ProviderUtil.installInstant();

      /**
        * Construct and run the Example 2.
        */
      Example2 ex2 = new Example2();
      ex2.init();
      ex2.demonstrate();
    }
}
