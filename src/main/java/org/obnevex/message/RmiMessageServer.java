/*
 * An RMI endpoint that registers itself under a name and passes each received Message to
 * MessageSwitch. It returns the handled Message's results as a MessageResponse.
 */
package org.obnevex.message;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Implements a pre-defined minimal interface for receiving Messages over RMI.
 * Creating an instance of this class along side your other service
 * implementations is all that is required to retrieve the Messages.
 *
 */

public class RmiMessageServer extends UnicastRemoteObject implements ServerReference {

   private String name;

   /**
    * Constructor binds this instance to the Naming service (probably rmiregistry).
    */
   public RmiMessageServer(String name)
      throws RemoteException, MalformedURLException {

      this.name = name;
      // rebind replaces any object already bound under this name instead of failing.
      Naming.rebind(name, this);
   }

   public MessageResponse processRmi(Message message)
      throws RemoteException {

      // handle never throws; failures are recorded on the message and reach the caller inside the
      // MessageResponse.
      MessageSwitch.handle(message);
      return new MessageResponse(message);
   }
}
