/*
 * Turns an object into bytes with ObjectOutputStream and back with ObjectInputStream. HttpHandler
 * and MessageServlet both use this pair, so the two ends of the link share one format. Every
 * failure becomes a MessageException keyed by a message name.
 */
package org.obnevex.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Converts Messages, and their MessageResponses, to and from the
 * bytes that are sent over HTTP, using Java serialisation.
 */

public class HttpProtocol {

   /**
    * Serialises <code>object</code>, a Message or a MessageResponse.
    */
   public static byte[] toByteArray(Object object)
   throws MessageException {

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
         ObjectOutputStream out = new ObjectOutputStream(bytes);
         out.writeObject(object);
         // Closing flushes the stream's buffered data into bytes before toByteArray reads them.
         out.close();
      }
      catch (IOException e) {
         // A NotSerializableException, itself an IOException, ends here and is reported with the
         // object's class name.
         throw new MessageException("httpProtocolCantSerialise", object.getClass().getName());
      }
      return bytes.toByteArray();
   }

   /**
    * Creates the object serialised in <code>byteArray</code>.
    * The <code>label</code> tells, in the error message, where the bytes came from.
    */
   public static Object fromByteArray(String label, byte[] byteArray)
   throws MessageException {

      try {
         ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteArray));
         // Callers cast the result, so a wrong type shows up as a ClassCastException, not a
         // MessageException.
         return in.readObject();
      }
      catch (IOException e) {
         // The label, such as a URL or a remote address, names the source of the bad bytes.
         throw new MessageException("httpProtocolCantDeserialise", label);
      }
      catch (ClassNotFoundException e) {
         throw new MessageException("httpProtocolCantDeserialise", label);
      }
   }

}
