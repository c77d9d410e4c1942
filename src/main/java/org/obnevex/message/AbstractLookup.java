/*
 * Keeps a table of service entries keyed by name, which a derived class fills in initialize. find
 * maps a name to its entry's URL, and getServices copies every entry into an array.
 */
package org.obnevex.message;

import java.util.Hashtable;

/**
 * Base class of the lookups that <code>Lookup</code> uses to find
 * the next hop of a service. It keeps its services in a table;
 * a derived class fills the table in <code>initialize()</code>, or
 * overrides the methods to find the services another way.
 *
 * @see org.obnevex.message.Lookup
 */

public abstract class AbstractLookup {

   /**
    * Keyed by service name, holding LookupEntry values. Hashtable rejects null keys and values, so
    * addService with a null service throws.
    */
   private Hashtable services = new Hashtable();

   /**
    * Adds, or replaces, a service.
    */
   public void addService(String service, String description, String url) {

      // put overwrites, so a second add of the same name replaces the earlier entry.
      services.put(service, new LookupEntry(service, description, url));
   }

   /**
    * Removes a service.
    */
   public void removeService(String service) {

      services.remove(service);
   }

   /**
    * Retrieves the URL which will take you to the service,
    * or null if the service is unknown.
    */
   public String find(String service) {

      LookupEntry entry = (LookupEntry)services.get(service);
      if (entry == null) {
         return null;
      }
      return entry.getUrl();
   }

   /**
    * Returns all the services.
    */
   public LookupEntry[] getServices() {

      // The array is sized to the table first. Its order follows Hashtable's values, not the order
      // in which services were added.
      LookupEntry[] entries = new LookupEntry[services.size()];
      services.values().toArray(entries);
      return entries;
   }

   /**
    * Called once, before the lookup is used.
    */
   public abstract void initialize() throws MessageException;

}
