/*
 * Base class for serialisable messages that carry a request object out and come back with a
 * response object, a state, an error text and a session id. A Message built with a URL gets its
 * ProtocolHandler from ProtocolHandlers. send passes the Message to that handler, and the handlers
 * shown return results through update with a MessageResponse. State moves from REQUEST to RESPONSE
 * when sending starts, then ends as whatever the reply set, or as FAILED when the send throws.
 * Because url and handler are transient, a serialised copy arrives without them and only the data
 * fields travel.
 */
package org.obnevex.message;

import java.io.Serializable;

/**
 * As long as the protocol to be used is specified in the url data member,
 * Messages provide the method calls to send the Message to the appropriately
 * registered service.
 *
 * <p>Creating your own:
 * <ol>
 * <li><p>Create your own derivative of this class, and send it.</p></li>
 * <li><p>Create an instance of ProtocolHandler, and use its
 * send() method to send the Message.</p></li>
 * </ol>
 *
 * @see org.obnevex.message.ProtocolHandler
 */

public abstract class Message implements Serializable {

   /**
    * Number corresponding to uninitialised or new
    *
    */
   public static final int REQUEST = 0;
   
   /**
    * Number corresponding to a Message that has been sent
    */
   public static final int RESPONSE = 1;
   
   /**
    * Number corresponding to success
    */
   public static final int SUCCESS = 2;

   /**
    * Number corresponding to processing error
    */
   public static final int FAILED = 3;

   /**
    * Error text of this Message
    */
   protected String errorMessage = "Hakuna Matata";

   /**
    * State of this Message
    */
   protected int state = REQUEST;

   /**
    * Session id of this message
    */
   protected String sessionId = null;

   /**
    * The url of the registered message handler for this message
    */
   protected transient String url = null;

   /**
    * Local copy of this Message's ProtocolHandler
    */
   protected transient ProtocolHandler handler = null;
 
  /**
    * Request data object, containing relevant data e.g. userid/password.
    */
   public Object request = null;

  /**
    * Response data object, containing data following processing, e.g. authentication confirmation
    */
   public Object response = null;
/**
    * Empty constructor.
    */
   protected Message() {
   }

   /**
    * Creates an instance of the Message specifying the Url.
    * The Url must not be null.
    * A ProtocolHandler instance is also created, and if it can't,
    * a MessageException is thrown.  The ProtocolHandler is used
    * later for sending the Message.
    */
   public Message(String url) throws MessageException {
      // A null URL is refused here with the messageNullUrl key, before ProtocolHandlers sees it.
      if (url == null) {
         throw new MessageException("messageNullUrl");
      }
      this.url = url;

      // The handler is created and configured now, so a bad protocol or an unloadable handler
      // class fails at construction rather than at send.
      this.handler = ProtocolHandlers.getInstance(url);
   }

   /**
    * Method must be defined in the derived class.
    */
   public abstract void process();

   /**
    * Sends the Message using the local ProtocolHandler copy.
    *
    * <p>If the send is succesful, the Message's data members are updated,
    * particularly the response and state members. If it fails, the
    * MessageException local message text is placed in errorMessage
    * and a MessageException is re-thrown.
    */
   public void send() throws MessageException {

      MessageManager manager = MessageManager.getInstance();
      // This is set before the attempt, so a handler that leaves state alone reports RESPONSE,
      // while a failure below overwrites it with FAILED.
      state = RESPONSE;
      try {
         long startTime = System.currentTimeMillis();
         attemptSend(handler);
         // Only successful sends are timed into the outgoing stats; an exception skips the
         // accumulation.
         long time = System.currentTimeMillis() - startTime;
         if (manager.statsOn()) {
            manager.accumulateOutgoingStats(this, time);
         }
      }
      catch (MessageException e) {
         // The exception's key is turned into text in the manager's locale, falling back to the
         // key itself when the bundle lacks it.
         errorMessage = e.getLocalizedMessage();
         state = FAILED;
         // The exception is rethrown after being recorded, so callers can either catch it or read
         // getErrorMessage and getState on the same Message.
         throw e;
      }
   }

   /**
    * send calls this step, and subclasses can override it to change how the handler is invoked.
    * The handlers shown report results by calling update on this Message.
    */
   protected void attemptSend(ProtocolHandler handler) throws MessageException {

      handler.send(this);
   }

   /**
    * Useful for retrieving the session Id rather than parsing the url.
    */
   public String getSessionId() {

      return sessionId;
   }

   /**
    * Sets the Message's sessionId.
    */
   public void setSessionId(String sessionId) {

      this.sessionId = sessionId;
   }

   /**
    * Returns the payload of this Message, which is usually encapsulated
    * in a derived class.
    */
   protected Object getRequest() {

      return request;
   }

   /**
    * Returns the payload of this Message, which is usually encapsulated
    * in a derived class.
    */
   protected Object getResponse() {

      // MessageResponse reads this when it takes its snapshot of the reply fields.
      return response;
   }

   /**
    * Get any error message which may exist after a send.
    */
   public String getErrorMessage() {
      return errorMessage;
   }

   /**
    * Useful for thrashing a Message around in tests.
    */
   public void setErrorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
   }

   /**
    * Returns this message's status.
    */
   public int getState() {
      return state;
   }

   /**
    * Useful for thrashing a Message around in tests.
    */
   public void setState(int state) {
      this.state = state;
   }

   /**
    * This method is used internally to allow a local copy of the Message
    * to be updated from a reply.
    */
   protected void update(MessageResponse reply) {

      // All four fields are overwritten. A null sessionId in the reply therefore replaces any id
      // the Message already had.
      errorMessage = reply.getErrorMessage();
      state = reply.getState();
      response = reply.getResponse();
      sessionId = reply.getSessionId();
   }

}
