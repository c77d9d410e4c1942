package org.obnevex.message;

/**
 * All the odds and bobs that have never been sorted :-)
 */

public class Misc {

   /**
    * Create a generic object providing the name of the Class.
    */
   public static Object getInstance(String theClassName)
   throws MessageException {

      try {
         Class theClass = Class.forName(theClassName);
         return theClass.newInstance();
      }
      catch (ClassNotFoundException e) {
          String extra = theClassName;
          throw new MessageException("miscClassNotFound", extra);
      }
      catch (IllegalAccessException e) {
         String extra = theClassName;
         throw new MessageException("miscIllegalAccess", extra);
      }
      catch (InstantiationException e) {
         String extra = theClassName;
         throw new MessageException("miscInstantiate", extra);
      }
   }
}
