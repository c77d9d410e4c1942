/*
 * A Lookup for applets that sends every service to the web server the applet was loaded from.
 * initialize must run first, to read the next-hop protocol and file from the shared Configuration.
 * find then builds one URL from the applet's code base and returns it for any service name.
 * Services cannot be added, removed or listed.
 */
package org.obnevex.message;

import java.net.URL;

import org.obnevex.utility.configuration.AppletSource;
import org.obnevex.utility.configuration.Configuration;

/**
 * Provides a simple Lookup service which expects applets to send a message
 * to the web server from which they were loaded.
 *
 */

public class SimpleAppletLookup extends AbstractLookup {

   private String nextHopProtocol = null;
   private String nextHopFile = null;
   /**
    * Built on the first find and then reused, so later changes to the code base are not seen.
    */
   private String url = null;

   private URL codeBase;
   private MessageManager manager;
   private Configuration configuration;
   
   /**
    * Do nothing
    */
   public void addService(String service, String description, String URL) {
   }

   /**
    * Do nothing
    */
   public void removeService(String service) {
   }
   
   /**
    * Retrieves the URL which will take you to the destination.
    */
   public String find(String service) {
      if (codeBase == null) {
         // The code base comes from the Configuration that initialize stores, so calling find
         // before initialize fails on the null configuration.
         codeBase = (URL)configuration.getProperty(AppletSource.CODE_BASE);
         if (codeBase == null) {
            throw new InternalError(MessageException.getLocalizedString("simpleAppletLookupNoCodebase"));
         }
      }
      if (url == null) {
         // Host
         url = nextHopProtocol + "://" + codeBase.getHost();
         // Optional port
         if (codeBase.getPort() != -1) {
            // URL.getPort returns -1 when the code base has no explicit port, and the host is then
            // used alone. With port 8080 the pieces are joined as protocol, "://", host, ":8080"
            // and then the file.
            url += (":" + codeBase.getPort());
         }
         // The file is appended directly after the host or port, so it needs its own leading '/'.
         url += nextHopFile;
      }
      return url;
   }
   
   /**
    * Do nothing
    */
   public LookupEntry[] getServices() {
      // MessageSwitch.reload treats null like an empty list and builds an empty service table.
      return null;
   }

   /**
    * Reads the next hop protocol and file from the Configuration
    */
   public void initialize()
   throws MessageException {
      manager = MessageManager.getInstance();
      configuration = manager.getConfiguration();
      nextHopProtocol = (String)configuration.getProperty("simpleAppletLookupNextHopProtocol");
      if (nextHopProtocol == null) {
         // The protocol defaults to http, but the file has no default and must be configured.
         nextHopProtocol = "http";
      }
      nextHopFile = (String)configuration.getProperty("simpleAppletLookupNextHopFile");
      if (nextHopFile == null) {
         throw new MessageException("simpleAppletLookupNoFile");
      }
   }
   
}
