package org.obnevex.message.examples;

import org.obnevex.message.Message;
import org.obnevex.message.MessageException;

/**
 * Example message (used in the test suite).
 */
public class PingMessage extends Message {

    /**
     * Constructor Function.
     * 
     * @param urlParam
     */
    public PingMessage(String urlParam) throws MessageException {
        // Message parses the URL; Test3 expects a null or unrecognised URL to throw here.
        super(urlParam);
    }

    /**
     * Do processing on the server.
     */
    public void process() {
        state = SUCCESS;
    }
}
