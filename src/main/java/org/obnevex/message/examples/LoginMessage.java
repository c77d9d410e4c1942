/*
 * Service message whose request is the fixed string "login testuser" and whose processing marks it
 * successful without reading that request. For this class's own part of the serialized form, the
 * custom writeObject and readObject transfer only beeble; beeble2 is transient and is not written.
 */
package org.obnevex.message.examples;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.obnevex.message.MessageSession;
import org.obnevex.message.ServiceMessage;

/**
 * Example of a service message
 */
public class LoginMessage extends ServiceMessage {

    private String beeble;

    private transient String beeble2;

    /**
     * Constructor Function.
     * 
     * @param session
     */
    public LoginMessage(MessageSession session) {
        super(session);
        // request and response are inherited fields; they are set after super(session) so these
        // values are the ones the message carries.
        request = "login testuser";
        response = null;
    }

    /*
     * ======================================================================
     * 
     * Public API
     * 
     * ======================================================================
     */

    /**
     * Process the user's logon.
     */
    public void process() {
        // Only the state is changed; response keeps whatever value it already had.
        state = SUCCESS;
    }

    /*
     * ======================================================================
     * 
     * Private API - Hidden but necessary methods
     * 
     * ======================================================================
     */

    private void writeObject(ObjectOutputStream stream) throws java.io.IOException {
        // readObject must read back exactly the one object written here, in the same order, or
        // deserialization of this class's fields fails.
        stream.writeObject(beeble);
    }

    private void readObject(ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException {
        beeble = (String) stream.readObject();
    }

}
