/*
 * Creates an object from a class name by reflection, using its public no-argument constructor, and
 * turns the usual lookup and instantiation failures into MessageExceptions that name the class.
 */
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
         // The class is loaded through the class loader of this class.
         Class theClass = Class.forName(theClassName);
         // Exceptions thrown by the constructor itself pass through here unwrapped.
         return theClass.newInstance();
      }
      catch (ClassNotFoundException e) {
          throw new MessageException("miscClassNotFound", theClassName);
      }
      catch (IllegalAccessException e) {
         throw new MessageException("miscIllegalAccess", theClassName);
      }
      catch (InstantiationException e) {
         throw new MessageException("miscInstantiate", theClassName);
      }
   }
}
