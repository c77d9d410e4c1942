/*
 * The server-side RMI dispatcher for RmiMessageServer's single operation, processRmi. It checks
 * the call's operation number and hash, reads the Message argument from the call, runs processRmi
 * on the server and writes the MessageResponse back as the result.
 */
package org.obnevex.message;

/**
 * RMI skeleton for RmiMessageServer, dispatching incoming
 * processRmi calls to the server instance.
 */

public final class RmiMessageServer_Skel implements java.rmi.server.Skeleton {
   /**
    * Index 0 in this array is the only operation number dispatch accepts.
    */
   private static final java.rmi.server.Operation[] operations =
      { new java.rmi.server.Operation("org.obnevex.message.MessageResponse processRmi(org.obnevex.message.Message)") };
   private static final long interfaceHash = -2183489364262331682L;

   public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception {
      // A negative operation number means the call names the method by hash alone. Only one fixed
      // hash is accepted, and it is mapped to operation 0.
      if (opnum < 0) {
         if (hash != 256106776307131630L) {
             throw new java.rmi.UnmarshalException("invalid method hash");
         }
         opnum = 0;
      }
      else if (hash != interfaceHash) {
         throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
      }

      org.obnevex.message.RmiMessageServer server = (org.obnevex.message.RmiMessageServer) obj;
      switch (opnum) {

         case 0: {
            org.obnevex.message.MessageResponse ret;
            org.obnevex.message.Message  $param_org_obnevex_message_Message_1;
            try {
                java.io.ObjectInput in = call.getInputStream();
                $param_org_obnevex_message_Message_1 = (org.obnevex.message.Message ) in.readObject();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
            } finally {
                // The input stream is released before the server method runs, whether or not
                // reading succeeded.
                call.releaseInputStream();
            }
            // Exceptions from processRmi are not caught here and pass out of dispatch.
            ret = server.processRmi($param_org_obnevex_message_Message_1);
            try {
                // true marks a normal return rather than an exception result.
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject(ret);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
         }

         default:
            throw new java.rmi.UnmarshalException("invalid method number");
      }
   }

   public java.rmi.server.Operation[] getOperations() {
      // Returns a copy of the array so callers cannot change the shared one.
      return (java.rmi.server.Operation[]) operations.clone();
   }

}
