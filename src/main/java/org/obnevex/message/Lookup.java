/*
 * Static front for one AbstractLookup shared across the JVM. find and getServices delegate to it.
 * getLookup creates it on the first call, from the class named by lookupClass.
 */
package org.obnevex.message;

/**
 * Finds the next hop of a service. The work is done by one
 * <code>AbstractLookup</code>, whose class is named by the
 * <code>lookupClass</code> property of the MessageManager's Configuration,
 * e.g. <code>org.obnevex.message.ConfigurationLookup</code> or, in an applet,
 * <code>org.obnevex.message.SimpleAppletLookup</code>.
 * It is created and initialised on first use.
 */

public class Lookup {

   private static AbstractLookup lookup = null;

   /**
    * Returns the URL of the next hop of the service, or null if the
    * service is unknown.
    */
   public static String find(String service)
   throws MessageException {

      return getLookup().find(service);
   }

   /**
    * Returns all the services the lookup knows.
    */
   public static LookupEntry[] getServices()
   throws MessageException {

      return getLookup().getServices();
   }

   /**
    * Synchronized so concurrent first calls build and initialise only one lookup.
    */
   private static synchronized AbstractLookup getLookup()
   throws MessageException {

      if (lookup == null) {
         MessageManager manager = MessageManager.getInstance();
         String className = (String)manager.getConfiguration().getProperty("lookupClass");
         if (className == null) {
            // Nothing is cached on failure, so every call throws until the property is set.
            throw new MessageException("lookupNoClass");
         }
         AbstractLookup newLookup = (AbstractLookup)Misc.getInstance(className);
         newLookup.initialize();
         // Stored only after initialize succeeds, so a failing initialize leaves the field null
         // and the next call starts over.
         lookup = newLookup;
      }
      return lookup;
   }

}
