/*
 * Fills the lookup from the MessageManager's configuration. The list key names the services, and
 * each service's URL and description are read under keys built from its name.
 */
package org.obnevex.message;

import java.util.StringTokenizer;

import org.obnevex.utility.configuration.Configuration;

/**
 * Reads its services from the Configuration of the MessageManager:
 * <pre>
 * configurationLookupServices=/jokes/rude /jokes/clean
 * /jokes/rude.url=rmi://localhost/Rude
 * /jokes/rude.description=Jokes no child should hear
 * </pre>
 * <code>configurationLookupServices</code> names the services, separated by
 * spaces; each service has a URL and, optionally, a description.
 */

public class ConfigurationLookup extends AbstractLookup {

   /**
    * Reads the services from the Configuration.
    */
   public void initialize()
   throws MessageException {

      Configuration configuration = MessageManager.getInstance().getConfiguration();
      String services = (String)configuration.getProperty("configurationLookupServices");
      // With no list, initialize fails at once rather than leaving the lookup empty.
      if (services == null) {
         throw new MessageException("configurationLookupNoServices");
      }
      // Splits on whitespace (spaces, tabs, newlines). An empty list gives no services and no
      // error.
      StringTokenizer tokens = new StringTokenizer(services);
      while (tokens.hasMoreTokens()) {
         String service = tokens.nextToken();
         String url = (String)configuration.getProperty(service + ".url");
         // A service without a URL stops initialize, and the services already added stay in the
         // table.
         if (url == null) {
            throw new MessageException("configurationLookupNoUrl", service);
         }
         // The description may be absent, in which case it is stored as null.
         addService(service, (String)configuration.getProperty(service + ".description"), url);
      }
   }

}
