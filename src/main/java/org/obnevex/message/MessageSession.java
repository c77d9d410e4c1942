/*
 * A Session with a time limit that also names the Service its messages go to. ServiceMessage reads
 * the service and time limit from it and keeps the session id up to date in it.
 */
package org.obnevex.message;

import java.io.Serializable;

import org.obnevex.utility.session.Session;

/**
 * Make a sub-class of the MessageSession to provide the correct servie
 * object to the Message.
 */

public class MessageSession extends Session implements Serializable {
   
   private Service service = null;
   
   public MessageSession(Service service, long timeLimit) throws MessageException {
      super(timeLimit);
      // ServiceMessage.send takes its handler from this service, so a session without one is
      // refused.
      if (service == null) {
         throw new MessageException("messageSessionNullService");
      }
      
      this.service = service;
   }
   
   public Service getService() {
      return service;
   }

}
