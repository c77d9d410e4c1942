/*
 * The remote interface for delivering a Message over RMI and getting its results back.
 * RmiMessageServer implements it, and RmiHandler calls it through the stub found in the registry.
 */
package org.obnevex.message;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * To simplify things for the users of the RMI facilities in this package
 * we have defined our own RMI interface that can then be implemented by
 * the end-users to simply receive ObneVex RMI messages.
 * </p><b>NB:
 * If using our message switch, there is no "handle()" method to implement.
 * Just send whatever message your service requires to the message switch,
 * and the switch will dispatch the message to the registered service.
 */

public interface ServerReference extends Remote {
   /**
    * RMI requires every remote method to declare RemoteException; RmiHandler turns it into a
    * MessageException.
    */
   public MessageResponse processRmi (Message message) throws RemoteException;
}
