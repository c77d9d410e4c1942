/*
 * A serialisable snapshot of a Message's four reply fields, taken at construction, which
 * Message.update copies back onto the sender's Message. RmiMessageServer returns one over RMI, and
 * LoopbackHandler builds one locally.
 */
package org.obnevex.message;

import java.io.Serializable;

/**
 * Carries the response elements of a Message - error message, state,
 * response and session id - back to the origin Message, which is
 * then updated from it.
 */

public class MessageResponse implements Serializable {
   
   private String errorMessage = null;
   /**
    * The constructor always overwrites this, so -1 is never observed.
    */
   private int state = -1;
   private Object response = null;
   private String sessionId = null;
   
   /**
    * Strips the response elements from the original Message
    * encapsulating them so that they can be used as a result
    * for a Message by a serviceHandler.
    */
   public MessageResponse(Message message) {
      
      errorMessage = message.getErrorMessage();
      state = message.getState();
      // The response object must itself be serialisable for the snapshot to cross RMI.
      response = message.getResponse();
      sessionId = message.getSessionId();
   }
   
   /**
    * Use to get the payload from a MessageResponse
    */
   protected String getErrorMessage() {
      return errorMessage;
   }
   
   protected int getState() {
      return state;
   }
   
   protected Object getResponse() {
      return response;
   }
   
   protected String getSessionId() {
      return sessionId;
   }

}
