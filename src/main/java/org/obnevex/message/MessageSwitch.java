/*
 * A receiving-side dispatcher that forwards each incoming ServiceMessage to the ProtocolHandler
 * registered for its service name. The handler table is built from Lookup.getServices when the
 * singleton is created or reload is called, and handle only works after that. handle never throws:
 * failures are written onto the Message itself, which callers such as RmiMessageServer then return
 * in a MessageResponse.
 */
package org.obnevex.message;

import java.util.Hashtable;

/**
 * You don't send out a message with an internet address - it has to go
 * to a queue somewhere before it can be send. You don't want to worry about
 * these address, and you don't want to have to worry about ids and session times.
 * This class let's you create a connection to a service, which is the service
 * you want the Message sent to, and have these other problems taken care
 * of for you.
 */

public class MessageSwitch {

   private static MessageSwitch messageSwitch = null;

   /**
    * Maps a service name to a ProtocolHandler made from that service's lookup URL; null until the
    * first load.
    */
   private static Hashtable serviceTable = null;
   private static MessageManager manager = null;

   private MessageSwitch()
      throws MessageException {

      manager = MessageManager.getInstance();
      reload();
   }

   public static synchronized MessageSwitch getInstance()
      throws MessageException {

      if (messageSwitch == null) {
         messageSwitch = new MessageSwitch();
      }
      return messageSwitch;
   }

   public static void reload()
      throws MessageException {

      // Load or reload the table
      LookupEntry[] services = null;
      // A new table replaces the old one before the lookups run, so services no longer listed
      // disappear.
      serviceTable = new Hashtable();
      services = Lookup.getServices();
      // A lookup with no entries, including one whose getServices returns null, leaves an empty
      // table, and every message then fails as an unknown service.
      if (services == null || services.length == 0) {
         // No services leaves an empty table rather than an Exception
     }
      else {
         for (int ii = 0; ii < services.length; ii++) {
            LookupEntry lookupEntry = services[ii];
            // One handler is created per entry, so a ProtocolHandlers failure aborts the reload. A
            // later entry with the same service name replaces the earlier one's handler.
            ProtocolHandler handler = ProtocolHandlers.getInstance(lookupEntry.getUrl());
            serviceTable.put(lookupEntry.getService(), handler);
         }
      }
   }

   public static void handle(Message message) {

      try {
         long startTime = System.currentTimeMillis();

         doHandle(message);

         long time = System.currentTimeMillis() - startTime;
         if (manager.statsOn()) {
            manager.accumulateIncomingStats(message, time);
         }
      }
      catch (MessageException e) {
         // Can't be thrown back
         message.setErrorMessage(e.getLocalizedMessage());
         // The exception cannot reach a remote sender, so the localised error text and the FAILED
         // state are set on the Message and travel back with it.
         message.setState(Message.FAILED);
      }
   }

   private static void doHandle(Message message)
      throws MessageException {

      if (serviceTable == null) {
         throw new MessageException("messageSwitchNotLoaded");
      }

      if (message instanceof ServiceMessage) {
         ServiceMessage serviceMessage = (ServiceMessage) message;
         String service = serviceMessage.getService().getServiceName();
         // The key is the name carried by the message's Service, so it must match a service name
         // returned by Lookup.getServices.
         ProtocolHandler handler = (ProtocolHandler) serviceTable.get(service);
         if (handler == null) {
            throw new MessageException("messageSwitchUnknownService", service);
         }
         // The handlers shown here write their reply into this same Message through update, so the
         // result flows back to the original sender.
         handler.send(message);
      }
      else {
         throw new MessageException("messageSwitchNotServiceMessage");
      }
   }
}
