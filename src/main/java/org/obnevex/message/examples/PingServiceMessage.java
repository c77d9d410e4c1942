package org.obnevex.message.examples;

import org.obnevex.message.MessageException;
import org.obnevex.message.MessageSession;
import org.obnevex.message.ServiceMessage;

/**
 * Example of a service message
 */
public class PingServiceMessage extends ServiceMessage {

    /**
     * Constructor Function.
     * 
     * @param session
     * @throws MessageException
     */
    public PingServiceMessage(MessageSession session) throws MessageException {
        // process does nothing but mark the message completed (state 2), so this only tests
        // delivery through the session.
        super(session);
    }

    /**
     * Do processing on the server.
     */
    public void process() {
        state = SUCCESS;
    }

}
