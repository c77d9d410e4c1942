package org.obnevex.message;

/**
 * Services can use this interface to receive Messages.
 */

public interface MessageHandler {

   /**
    * Perform any local set-up for the handler.
    * 
    * <p>Note: If the MessageHandler has an initialisation
    * method, it should <b>not</b> be implemented with code
    * to perform the initialisation in a catch MessageException.
    * Instead, the service should be designed to continue
    * processing the currently received message, while
    * reinitialising itself for the <b>next</b> message.
    */

   public void initialize(String url) throws MessageException;

   /**
    * This is the method the target process needs to implement to capture
    * the send Message() request.
    */
   public void handle(Message message);
}
