/*
 * Immutable holder of a service's name, description and next-hop URL, Serializable so it can
 * travel inside serialised objects.
 */
package org.obnevex.message;

import java.io.Serializable;

/**
 * One entry of a Lookup: the name of a service, what it does,
 * and the URL of its next hop.
 */

public class LookupEntry implements Serializable {

   private String service = null;
   /**
    * May be null, as ConfigurationLookup stores it when no description is configured.
    */
   private String description = null;
   private String url = null;

   public LookupEntry(String service, String description, String url) {

      this.service = service;
      this.description = description;
      this.url = url;
   }

   public String getService() {
      return service;
   }

   public String getDescription() {
      return description;
   }

   public String getUrl() {
      return url;
   }

}
