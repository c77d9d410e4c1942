/*
 * Server end of HttpHandler. init builds the MessageManager's configuration from the servlet's
 * init parameters and loads the MessageSwitch. doPost reads the posted bytes and deserialises the
 * Message. It then routes the message by type and writes back a serialised MessageResponse built
 * from it. MessageExceptions during handling become ServletExceptions.
 */
package org.obnevex.message;

import java.io.DataInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.ServletSource;

/**
 * Receives the Messages that HttpHandlers POST: a ServiceMessage is handled
 * by the MessageSwitch, any other Message by a DefaultMessageHandler, and the
 * MessageResponse is written back.
 *
 * <p>The servlet's init parameters are the MessageManager's Configuration,
 * from which the MessageSwitch loads its services.
 *
 * @see org.obnevex.message.HttpHandler
 */

public class MessageServlet extends HttpServlet {

   /**
    * One handler serves all requests; DefaultMessageHandler has no instance fields, so nothing is
    * kept per request.
    */
   private MessageHandler defaultHandler = new DefaultMessageHandler();

   public void init() throws ServletException {

      Configuration configuration = new Configuration();
      configuration.addPropertySource(new ServletSource(this, "MessageServlet"));
      MessageManager manager = MessageManager.getInstance();
      try {
         // The configuration is set first, because the switch loads its services from it.
         manager.setConfiguration(configuration);
         manager.loadMessageSwitch();
      }
      catch (MessageException e) {
         throw new ServletException(e.getLocalizedMessage());
      }
   }

   protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {

      // Sized from the request's Content-Length. readFully blocks until that many bytes arrive, or
      // throws EOFException.
      byte[] bytes = new byte[request.getContentLength()];
      new DataInputStream(request.getInputStream()).readFully(bytes);
      byte[] reply;
      try {
         // The client's address labels any deserialisation error.
         Message message = (Message)HttpProtocol.fromByteArray(request.getRemoteAddr(), bytes);
         if (message instanceof ServiceMessage) {
            MessageSwitch.handle(message);
         }
         else {
            defaultHandler.handle(message);
         }
         // Built after handling, so the response reflects the state and error message that
         // handling set on the message.
         reply = HttpProtocol.toByteArray(new MessageResponse(message));
      }
      catch (MessageException e) {
         throw new ServletException(e.getLocalizedMessage());
      }
      response.setContentType("application/octet-stream");
      // The length is set before writing, since HttpHandler sizes its reply buffer from
      // Content-Length.
      response.setContentLength(reply.length);
      response.getOutputStream().write(reply);
   }

}
