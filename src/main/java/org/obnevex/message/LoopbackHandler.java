/*
 * Runs a Message through a serialisation round trip inside the same JVM instead of sending it
 * anywhere. send turns the Message into bytes and back with HttpProtocol, hands the copy to a
 * MessageHandler, and copies the copy's error text, state, response and session id back onto the
 * caller's Message through a MessageResponse. setUrl must run first, because it picks and
 * instantiates the MessageHandler that send relies on; ProtocolHandlers calls it right after
 * creating the handler.
 */
package org.obnevex.message;

/**
 * Used in testing, this ProtocolHandler serialises the Message to a ByteArray,
 * and then creates a new instance of the Message from that ByteArray.
 * This ensures that the Message is serialisable, which is a requirement if
 * Messages are to be sent between applications/servers/machines, and helps
 * developers create their Messages, by detecting errors early on.
 *
 */
public class LoopbackHandler implements ProtocolHandler {

    /**
     * Created by setUrl and null until then, so send needs setUrl to have succeeded first.
     */
    private MessageHandler messageHandler;

   /**
    * Sets the URL of the handler.
    * The URL can be one of the following:
    * <ol>
    * <li><p>"loopback:" - use the default, org.obnevex.message.DefaultMessageHandler</p></li>
    * <li><p>"loopback://&lt;classname&gt;" - use the specified class as a MessageHandler replacement.</p></li>
    * </ol>
    * The default messageHandler, org.obnevex.message.DefaultMessageHandler, is a MessageHandler around
    * which you can implement your own tests. The result of the processing can be found in the
    * Message's getState() method.
    */
   public void setUrl(String url) throws MessageException {

      // The checks are case-insensitive, so "LOOPBACK:" is accepted too, but the class name later
      // taken from the URL keeps its original case.
      if (!(url.toLowerCase().startsWith("loopback:"))) {
         throw new MessageException("loopbackHandlerBadProtocol");
      }

      if (url.toLowerCase().equals("loopback://")) {
         throw new MessageException("loopbackHandlerNoMessageHandlerInUrl");
      }

      String messageHandlerClassName;

      if (url.toLowerCase().equals("loopback:")) {
         // Use the default
         messageHandlerClassName = "org.obnevex.message.DefaultMessageHandler";
      }
      else {
         try {
            // Skip the "loopback://" prefix
            messageHandlerClassName = url.substring(11);
         }
         catch (StringIndexOutOfBoundsException e) {
            throw new MessageException("loopbackHandlerCantGetMessageHandler", url);
         }
      }

      // Misc.getInstance needs a public no-argument constructor. A class that is not a
      // MessageHandler fails here with a ClassCastException instead of a MessageException.
      messageHandler = (MessageHandler)Misc.getInstance(messageHandlerClassName);
   }

  /**
    * Send the <code>message</code>.
    * We're trying to loopback here - this consists of:
    * <ol>
    * <li><p>converting <code>message</code> into a byte array, using the
    * <code>org.obnevex.message.HttpProtocol.toByteArray()</code> method,</p></li>
    * <li><p>converting the byte array back into a message using the
    * <code>org.obnevex.message.HttpProtocol.fromByteArray()</code> method</p></li>
    * <li><p>calling the <code>messageHandler</code>'s
    * <code>handle()</code>method, with the new <code>message</code></p></li>
    * <li><p>converting the result message into a
    * <code>MessageResponse</code>, and using it to update the
    * original message's state.</p></li>
    * </ol>
    */
   public void send(Message message) throws MessageException {

      byte[] byteArray = HttpProtocol.toByteArray(message);
      // The handler sees this copy, not the caller's Message. Anything that does not survive
      // serialisation, such as the transient url and handler fields, is missing from it, just as
      // on a remote server.
      Message tempMessage =(Message)HttpProtocol.fromByteArray("Loopback", byteArray);
      // handle declares no MessageException, so a handler records its outcome in the copy's state
      // and error text.
      messageHandler.handle(tempMessage);
      MessageResponse reply = new MessageResponse(tempMessage);
      // Only errorMessage, state, response and sessionId flow back; changes the handler made to
      // request are not copied.
      message.update(reply);
   }

}
