/*
 * A serialisable name of a lookup service that messages are addressed to. The name is checked
 * against Lookup when the Service is built. getHandler asks Lookup again on every call for the
 * next-hop URL and builds a fresh ProtocolHandler for it.
 */
package org.obnevex.message;

import java.io.Serializable;

/**
 * A service is essentially a lookup involved in a Message.
 * Note that since this class is used within the Message, it must
 * be serialisable.
 *
 */
public class Service implements Serializable {
   
   private String service = null;
   /**
    * Fixed at 600; nothing shown changes it.
    */
   private long duration = 600;
   
   public Service(String service)
   throws MessageException {
      if (service == null) {
         throw new MessageException("serviceNullService");
      }
      
      // Used only as an existence check. The next hop is not stored, so later changes in Lookup
      // are picked up by getHandler.
      String nextHop = Lookup.find(service);
      if (nextHop == null) {
         throw new MessageException("serviceUnknownService", service);
      }
      
      this.service = service;
   }
   
   public String getServiceName() {
      return service;
   }
   
   public long getDuration() {
      return duration;
   }
   
   /**
    * This method returns a ProtocolHandler that a Message
    * can use to send itself out, based on the next hop
    * found for the service by the Lookup.
    */
   public ProtocolHandler getHandler()
      throws MessageException {
      
      String nextHop = Lookup.find(service);
      // A new handler is made on every call, so state such as a bound RMI reference is not kept
      // across sends. If Lookup no longer knows the service, the null URL fails with the
      // protocolHandlersNullUrl key.
      ProtocolHandler handler = ProtocolHandlers.getInstance(nextHop);
      if (handler == null) {
         throw new MessageException("serviceUnimplemented", service);
      }
      
      return handler;
   }

}
