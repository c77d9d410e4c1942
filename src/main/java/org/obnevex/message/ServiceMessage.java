/*
 * A Message addressed through a MessageSession. The session supplies the Service, and through it
 * the handler, plus the session id that ties consecutive messages together. The first send in a
 * session has no id and adopts the id assigned by the reply; later sends carry the stored id.
 */
package org.obnevex.message;

/**
 * Establish a session before sending the Message
 */

public abstract class ServiceMessage extends Message {

   /**
    * Transient, so a copy that has been serialised has no session, but it keeps service and
    * timeLimit, which are copied from the session at construction.
    */
   private transient MessageSession session = null;
   private Service service = null;
   private long timeLimit;
   
   public ServiceMessage(MessageSession session) {

      if (session == null) {
         String mess = MessageException.getLocalizedString("serviceMessageNullSession");
         // A NullPointerException is used because the constructor cannot throw the checked
         // MessageException; its text is the localised key.
         throw new NullPointerException(mess);
      }
      this.session = session;
      this.service = session.getService();
      this.timeLimit = session.getTimeLimit();
   }
  
   public MessageSession getSession() {
      return session;
   }
   
   public Service getService() {
      return service;
   }
   
   public void setSession(MessageSession messageSession) {
      session = messageSession;
   }
   
   public long getTimeLimit() {
      return timeLimit;
   }
      
   /**
    * Obtains the handler from the session's service and sends the
    * Message with the session's current id, if any.
    *
    * <p>If the session had no id yet, the id returned with the
    * Message is recorded in the session.
    */
   public void send() 
   throws MessageException {

      // The handler is chosen again on every send and stored in the inherited field that
      // Message.send uses.
      handler = session.getService().getHandler();
      if (handler == null) {
         throw new MessageException("serviceMessageNoHandler");
      }

      // Set the supplied session id, in case it has changed during
      // the course of the sequence of Messages required to complete
      // the session. However the currentSessionId can be null,
      // if it has just been allocated but not used yet.
      String currentSessionId = session.getSessionId();
      if (currentSessionId != null) {
          // For example, a session holding id "s1" makes every message sent in it carry "s1". When
          // the session has no id, the message's own id is left as it is.
          setSessionId(currentSessionId);
      }
      // If the send throws, the session is left unchanged.
      super.send();

      // At this stage, if the currentSessionId was null, it may
      // have been allocated and set. This MUST be!
      if (session.getSessionId() != null) {
         // Has been set previously
         return;
      }
      // Read after the reply's update, so this is whatever id the far end returned.
      String newSessionId = getSessionId();
      if (newSessionId == null) {
         throw new MessageException("serviceMessageSessionIdNotSet");
      }
      session.setSessionId(newSessionId);
   }

}
