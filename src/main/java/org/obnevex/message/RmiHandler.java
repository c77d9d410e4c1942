/*
 * A ProtocolHandler that sends a Message to a ServerReference found in the RMI registry and
 * applies the returned MessageResponse to the sender's Message. setUrl only checks the scheme and
 * stores the URL. The registry lookup waits until the first send, and the remote reference it
 * finds is then reused for later sends.
 */
package org.obnevex.message;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
 * Sends the RMI Message over to other machines and Java JVMs.
 * Provides the caller with all the information they need to be able
 * to specify the url correctly.
 *
 *
 */

public class RmiHandler implements ProtocolHandler {

   private ServerReference remote = null;
   private String rmiRegistry = null;

   public void setUrl(String url) throws MessageException {

      // Protocol - rmi required
      // Host - optional -- But BIND will take care of that
      // Port - Optional
      // Scheme - Required e.g. localhost/mySchemeName
      if (!(url.toLowerCase().startsWith("rmi:"))) {
         throw new MessageException("rmiHandlerBadProtocol");
      }
      // The whole URL, scheme included, is later passed to Naming.lookup as the registry name.
      rmiRegistry = url;
   }

   /**
    * Send the <code>message</code>.
    */
   public void send(Message message) throws MessageException {

      MessageResponse reply = null;
      if (remote == null) {
         // Because binding happens on first use, an unreachable registry or a missing binding is
         // only reported when sending.
         bind();
      }
      try {
         // The Message is serialised to the server, so the server works on a copy and results come
         // back only through the reply.
         reply = remote.processRmi(message);
      }
      catch (RemoteException e) {
         // The remote exception's text becomes the key. getLocalizedMessage falls back to the key
         // when the bundle lacks it, so the caller sees the original text.
         throw new MessageException(e.getLocalizedMessage());
      }
      message.update(reply);
   }

   private void bind() throws MessageException {

      try {
         remote = (ServerReference)Naming.lookup(rmiRegistry);
      }
      catch (NotBoundException e) {
         throw new MessageException("rmiHandlerNotBound", rmiRegistry);
      }
      catch (MalformedURLException e) {
         throw new MessageException("rmiHandlerMalformedUrl", rmiRegistry);
      }
      catch (RemoteException e) {
         throw new MessageException("rmiHandlerRemoteException", rmiRegistry);
      }
   }
}
