/*
 * An exception whose message is a resource bundle key, resolved to localised text only when
 * getLocalizedMessage or getLocalizedString is called, using the MessageManager's shared bundle
 * and locale. An optional extra string is substituted into the bundle text as argument {0}. Keys
 * missing from the bundle come back unchanged, so a plain sentence used as a key still reads
 * sensibly.
 */
package org.obnevex.message;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides a meaningful Exception, supplying an error message based on key
 * built into the exception.
 *
 */
public class MessageException extends Exception {

   /**
    * Null means the bundle text is used as it is, without going through MessageFormat.
    */
   private String extra = null;

   /**
    * Uses the resource bundles <code>messagei18n.properties</code>
    * file to translate the message.
    * If the original usage is <code>new MessageException("myKey")</code>, then you
    * need to put into your resource bundle the key <code>myKey</code>,
    * followed by the message text in the required locale.
    */
   public MessageException(String detail) {

      super(detail);
   }

   /**
    * If you need to append a bit to the end of the text of the localized message.
    */
   public MessageException(String detail, String extra) {

      super(detail);
      this.extra = extra;
   }

   /**
    * Get the exception message in the <code>Locale</code> of the manager.
    */
   public String getLocalizedMessage() {

      // getMessage returns the key that was given to the constructor.
      return getLocalizedString(getMessage(), extra);
   }

   /**
    * Get the exception message in the <code>Locale</code> of the manager.
    */
   public static String getLocalizedString(String key) {

      return getLocalizedString(key, null);
   }

   /**
    * Get the exception message in the <code>Locale</code> of the manager.
    */
   public static String getLocalizedString(String key, int extra) {

      // The int becomes its decimal string, so 42 is substituted as "42". Because it is passed as
      // a string, the locale's number formatting is not applied.
      return getLocalizedString(key, extra + "");
   }

   /**
    * Get the exception message in the <code>Locale</code> of the manager.
    */
   public static String getLocalizedString(String key, String extra) {

      MessageManager manager = MessageManager.getInstance();
      // Fetching the bundle first also guarantees getLocale is non-null below, since
      // getResourceBundle falls back to the default locale. A bundle that cannot be loaded raises
      // a RuntimeException rather than falling back to the key.
      ResourceBundle bundle = manager.getResourceBundle();
      String internationalised;

      try {
         if (extra == null) {
            internationalised = bundle.getString(key);
         }
         else {
            // With bundle text "Cannot load {0}" and extra "a.B", the result is "Cannot load a.B";
            // text without {0} ignores the extra value. Since the text goes through MessageFormat
            // here, single quotes in it act as quoting and must be doubled to appear.
            Object[] arguments = {extra};
            MessageFormat mf = new MessageFormat("");
            mf.setLocale(manager.getLocale());
            mf.applyPattern(bundle.getString(key));
            internationalised = mf.format(arguments);
         }
      }
      catch (MissingResourceException e) {
         // If not found, fall back to the key itself
         internationalised = key;
      }

      // Guarantees a non-null result by falling back to the key whenever no text was produced.
      if (internationalised == null) {
         internationalised = key;
      }
      return internationalised;
   }

}
