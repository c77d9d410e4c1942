/*
 * Runs a message's process method, first tying a ServiceMessage to a session. Either a new session
 * is inserted and its id stored on the message, or an existing id is checked against the table. A
 * session failure marks the message FAILED with an error message and skips process.
 */
package org.obnevex.message;

import org.obnevex.utility.session.Session;
import org.obnevex.utility.session.SessionException;
import org.obnevex.utility.session.SessionTable;

/**
 * Handles a Message by running its <code>process()</code> method.
 *
 * <p>A ServiceMessage belongs to a session: one without a session id
 * is given a new session in the SessionTable, lasting the Message's
 * time limit, and its id; one with an id is processed only if that
 * session is still in the table.
 */

public class DefaultMessageHandler implements MessageHandler {

   // Got once, when a ServiceMessage first needs it (see getSessionTable)
   private static SessionTable sessionTable;

   /**
    * Synchronized so concurrent first calls fetch the table only once.
    */
   private static synchronized SessionTable getSessionTable() {
      if (sessionTable == null) {
         sessionTable = SessionTable.getInstance();
      }
      return sessionTable;
   }

   /**
    * Nothing to set up.
    */
   public void initialize(String url) {
   }

   public void handle(Message message) {

      if (message instanceof ServiceMessage) {
         ServiceMessage serviceMessage = (ServiceMessage) message;
         String sessionId = serviceMessage.getSessionId();
         try {
            if (sessionId == null) {
               // The session lasts the message's time limit, and its id is written back so it
               // travels with the message.
               sessionId = getSessionTable().insert(new Session(serviceMessage.getTimeLimit()));
               serviceMessage.setSessionId(sessionId);
            }
            else {
               // A SessionException thrown here, or by insert above, lands in the catch below.
               getSessionTable().verify(sessionId);
            }
         }
         catch (SessionException e) {
            // sessionId is still null here if insert itself failed.
            message.setErrorMessage(MessageException.getLocalizedString("defaultMessageHandlerBadSession", sessionId));
            message.setState(Message.FAILED);
            return;
         }
      }
      // Reached by every non-service message and by service messages whose session checked out.
      message.process();
   }

}
