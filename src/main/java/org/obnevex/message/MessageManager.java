/*
 * Process-wide holder for message localisation, configuration and timing statistics. getInstance
 * returns one lazily created instance, but nearly all the state it manages lives in static fields
 * and is shared by every caller: locale, resource bundle, configuration, the stats switch and the
 * stats tables. The bundle is loaded on first use with the current locale, or with the default
 * en_AU, and stays cached until setLocale or setResourceBundleName changes what should be loaded.
 * While statistics are on, Message.send and MessageSwitch.handle feed send times into the outgoing
 * and incoming tables, keyed by message class name.
 */
package org.obnevex.message;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import org.obnevex.utility.configuration.Configuration;

/**
 * Provides Messaging functions, particularly the <code>Locale</code>,
 * <code>ResourceBundle</code>,
 * <code>Configuration</code> and statistics.
 * Use the <code>getInstance()</code> method to obtain a reference.
 */

public final class MessageManager {

   /**
    * Together these give the base name "org.obnevex.message.messagei18n", which is also the
    * fallback when a configured bundle fails to load.
    */
   private static final String DEFAULT_RESOURCE_BUNDLE_PACKAGE = "org.obnevex.message";
   private static final String DEFAULT_RESOURCE_BUNDLE_NAME = "messagei18n";

   /**
    * Stats mode.
    */
   public static final int COUNT = 0;

   /**
    * Stats mode.
    */
   public static final int LOWEST = 1;

   /**
    * Stats mode.
    */
   public static final int HIGHEST = 2;

   /**
    * Stats mode.
    */
   public static final int TOTAL = 3;

   /**
    * Volatile so that the unsynchronised check in getInstance sees a fully constructed instance
    * once another thread has published it.
    */
   private static volatile MessageManager messageManager = null;
   private static Locale locale = null;
   /**
    * Used only when a bundle is needed before setLocale has been called.
    */
   private static Locale defaultLocale = new Locale("en", "AU");
   /**
    * The cached bundle; null means it must be loaded again on the next getResourceBundle call.
    */
   private static ResourceBundle resourceBundle = null;
   private static Configuration configuration = null;
   private static MessageSwitch messageSwitch = null;

   private static boolean statsMode = false;

   /**
    * Maps a message class name to its Stat entry.
    */
   private static Hashtable statsIncoming = null;
   private static Hashtable statsOutgoing = null;

   /**
    * These are instance fields, but only the single instance from getInstance ever exists, so they
    * are effectively shared.
    */
   private String resourceBundlePackage = DEFAULT_RESOURCE_BUNDLE_PACKAGE;
   private String resourceBundleName = DEFAULT_RESOURCE_BUNDLE_NAME;

   /**
    * Private so that only getInstance creates the instance; creating it also starts with empty
    * stats tables.
    */
   private MessageManager() {

      statsIncoming = new Hashtable();
      statsOutgoing = new Hashtable();
   }

   public static MessageManager getInstance() {

      // If the instance has already been instantiated
      // (without synchronize block)
      if (messageManager != null) {
         return messageManager;
      }

      // synchronized block for Java 1.2 version
      synchronized (MessageManager.class) {
         // Checked again inside the lock, because another thread may have created the instance
         // between the first check and entering the block.
         if (messageManager == null) {
            messageManager = new MessageManager();
         }
      }
      return messageManager;
   }

   /**
    * Loads the MessageSwitch instance shared by all threads.
    * If you call this, without initialising the MessageManager,
    * the configuration will not have been loaded, and the
    * MessageSwitch will not receive the Configuration.
    */
   public void loadMessageSwitch()
   throws MessageException {

      // Creates the MessageSwitch singleton if needed; its constructor loads the service table
      // from Lookup, and a MessageException from that load reaches the caller.
      messageSwitch = MessageSwitch.getInstance();
   }

   /**
    * The locale needs to be set so that the resource bundle
    * can be initialised.
    */
   public void setLocale(Locale locale)
   {
      if(locale == null)
     {
        throw new NullPointerException("'locale' must not be null");
     }
       MessageManager.locale = locale;
     // The bundle is reloaded immediately. A locale with no loadable bundle therefore fails here
     // with a RuntimeException, after the locale has already been stored.
     resourceBundle = doGetResourceBundle(locale);
   }

   /**
    * Only return if set, will not initialise it.
    * Most errors created will then be in the default resource bundle.
    */
   public Locale getLocale() {

      // May be null until setLocale or getResourceBundle has run.
      return locale;
   }

   /**
    * Touches no shared state: it only builds the bundle name and loads it, and the caller decides
    * whether to cache the result.
    */
   private ResourceBundle doGetResourceBundle(Locale locale) {

      ResourceBundle bundle = null;
      String bundleName;
      // An empty package, as set by setResourceBundleName("", name), means the base name is used
      // without a package prefix.
      if (resourceBundlePackage.length() > 0) {
         bundleName = resourceBundlePackage + "." + resourceBundleName;
      }
      else {
          bundleName = resourceBundleName;
      }
      try {
         // getBundle applies its usual locale fallback, so an en_AU request may be served by the
         // language-only or base properties file.
         bundle = java.util.ResourceBundle.getBundle(bundleName, locale);
      }
      catch (Exception e) {
         // If the error bundle couldn't be loaded give us a little extra test on the exception description ...
         String mess = "Could not load default messaging resource bundle: " + e.getLocalizedMessage();

         // Try loading default
         try {
            // Retries with the built-in name and the same locale. If that also fails, the text of
            // the first failure is what gets reported.
            bundleName = DEFAULT_RESOURCE_BUNDLE_PACKAGE + "." + DEFAULT_RESOURCE_BUNDLE_NAME;
            bundle = java.util.ResourceBundle.getBundle(bundleName, locale);;
         }
         catch (Exception e2) {
            throw new RuntimeException(mess);
         }
      }
      if (bundle == null) {
         throw new RuntimeException("Could not load default messaging resource bundle");
      }
      return bundle;
   }

   /**
    * If the locale in the MessageManager has not yet
    * been set to a valid locale,
    * the locale will be set to the default locale, en_AU.
    */
   public ResourceBundle getResourceBundle() {

      if (resourceBundle == null) {
         // The default is stored as the shared locale, so getLocale returns it from now on.
         if (locale == null) {
            locale = defaultLocale;
         }
         resourceBundle = doGetResourceBundle(locale);
      }
      return resourceBundle;
   }

   /**
    * This method allows a caller to provide the locale for this resource.
    * This could be useful for applications that are involved in multiple
    * locales - although this would need to be monitored in an interface
    * or servlet context.
    */
   public ResourceBundle getResourceBundle(Locale locale) {

      // Loads a fresh bundle for the given locale on every call, without touching the cached
      // bundle or the shared locale.
      return doGetResourceBundle(locale);
   }

   /**
    * Sets the Configuration held by the factory.
    * Needs to be done initially during initialisation, after which
    * it can be retrieved using the getConfiguration() method.
    */
   public void setConfiguration(Configuration configuration)
      throws MessageException {
      // Null is refused so that getConfiguration can treat a null field as meaning "not set".
      if (configuration == null) {
         throw new MessageException("messageManagerNullConfiguration");
      }
      MessageManager.configuration = configuration;
   }

   /**
    * Before this method will succeed, the <code>setConfiguration()</code>
    * method must have been called.
    */
   public Configuration getConfiguration()
      throws MessageException {
      if (configuration == null) {
         throw new MessageException("messageManagerConfigurationNotSet");
      }
      return configuration;
   }

   /**
    * When Messages are instantiated, they use the textual key to retrieve
    * a localized version of the same exception message.
    * The package and basename prefix need to be set in this ResourceBundle
    * class so that non-standard ResourceBundles can be used, which may be
    * the case when Messages are used as part of a web service interface.
    * The default package is org.obnevex.message and the basename prefix is
    * messagei18n - pass null into these parameters to reset.
    */
   public void setResourceBundleName(String resourceBundlePackage, String resourceBundleName) {

      if (resourceBundlePackage != null) {
         this.resourceBundlePackage = resourceBundlePackage;
      }
      else {
         this.resourceBundlePackage = DEFAULT_RESOURCE_BUNDLE_PACKAGE;
      }
      if (resourceBundleName != null) {
         this.resourceBundleName = resourceBundleName;
      }
      else {
         this.resourceBundleName = DEFAULT_RESOURCE_BUNDLE_NAME;
      }
      // Dropping the cached bundle makes the next getResourceBundle load the new name with the
      // current locale, without calling setLocale again.
      resourceBundle = null;
   }

   /**
    * Returns true if statistics are being collected.
    */
   public boolean statsOn() {

      return statsMode;
   }

   /**
    * Turn statistics on.
    */
   public void setStatsOn() {
      statsMode = true;
   }

   /**
    * Turn statistics off.
    */
   public void setStatsOff() {

      statsMode = false;
   }

   /**
    * Reset the collected incoming message sending times.
    */
   public void resetIncomingStats() {

      resetStats(statsIncoming);
   }

   /**
    * Reset the collected outgoing message sending times.
    */
   public void resetOutgoingStats() {

      resetStats(statsOutgoing);
   }

   /**
    * Reset both the incoming and outgoing message sending times.
    */
   public void resetStats() {

      resetStats(statsIncoming);
      resetStats(statsOutgoing);
   }

   private void resetStats(Hashtable stats) {

      // Existing entries are reset in place; class names already seen stay in the table.
      Enumeration elements = stats.elements();
      while (elements.hasMoreElements()) {
         Stat stat = (Stat) elements.nextElement();
         stat.reset();
      }
   }

   /**
    * Collect the timing stats for the incoming message
    * by indexing it on its class name
    */
   public void accumulateIncomingStats(Message message, long time) {
      accumulateStats(statsIncoming, message, time);
   }

   /**
    * Collect the timing stats for the outgoing message
    * by indexing it on its class name.
    */
   public void accumulateOutgoingStats(Message message, long time) {
      accumulateStats(statsOutgoing, message, time);
   }

   /**
    * Synchronized on the single instance so that two first sends of the same class cannot both
    * create a Stat and lose one time. Hashtable makes each get and put atomic, but not the pair
    * together.
    */
   private synchronized void accumulateStats(Hashtable stats, Message message, long time) {
      // Negative times are ignored
      if (time < 0) {
         // A negative time, as when the system clock is set back during a send, is not recorded.
         return;
      }
      // The key is the concrete class, so each Message subclass gets its own entry.
      String messageName = message.getClass().getName();
      Stat stat = (Stat) stats.get(messageName);
      if (stat == null) {
         // The first time for a class creates its entry; later times go to accumulate.
         stat = new Stat(messageName, time);
         stats.put(messageName, stat);
      }
      else {
         stat.accumulate(time);
      }
   }

   /**
    * Return the incoming statistics hashtable
    *
    */
   public Hashtable getIncomingStats() {

      // The live table is returned, not a copy, so callers see later updates, and changes made
      // through it alter the collected stats.
      return statsIncoming;
   }

   /**
    * Return the outgoing statistics hashtable
    *
    */
   public Hashtable getOutgoingStats() {

      return statsOutgoing;
   }
}
