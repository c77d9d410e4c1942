/*
 * Delivers messages within the same JVM. setUrl picks a MessageHandler class from the URL, creates
 * it through Misc and initialises it. send then passes each message to that handler directly, so
 * setUrl must run first.
 */
package org.obnevex.message;

/**
 * Hands the Message to a MessageHandler in this JVM, as is, without
 * serialising it.
 */

public class LocalHandler implements ProtocolHandler {

   private MessageHandler messageHandler;

   /**
    * Sets the URL of the handler.
    * The URL can be one of the following:
    * <ol>
    * <li><p>"local:" - use the default, org.obnevex.message.DefaultMessageHandler</p></li>
    * <li><p>"local://&lt;classname&gt;" - use the specified class as the MessageHandler.</p></li>
    * </ol>
    */
   public void setUrl(String url) throws MessageException {

      if (!(url.toLowerCase().startsWith("local:"))) {
         throw new MessageException("localHandlerBadProtocol");
      }

      String messageHandlerClassName;

      // Only the exact "local:", in any case, selects the default handler; "local:foo" falls to
      // the error below.
      if (url.toLowerCase().equals("local:")) {
         messageHandlerClassName = "org.obnevex.message.DefaultMessageHandler";
      }
      else if (url.toLowerCase().startsWith("local://") && url.length() > 8) {
         // Skip the "local://" prefix
         messageHandlerClassName = url.substring(8);
      }
      else {
         throw new MessageException("localHandlerCantGetMessageHandler", url);
      }

      messageHandler = (MessageHandler)Misc.getInstance(messageHandlerClassName);
      // The handler receives the whole URL, prefix included.
      messageHandler.initialize(url);
   }

   /**
    * Send the <code>message</code>: the MessageHandler handles it, and in
    * doing so sets its state.
    */
   public void send(Message message) throws MessageException {

      messageHandler.handle(message);
   }

}
