/*
 * Sends a message over HTTP. setUrl checks and stores the target and must come before send. send
 * serialises the message with HttpProtocol, posts it, reads back exactly the reply's content
 * length, and updates the message from the MessageResponse it deserialises.
 */
package org.obnevex.message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends a Message to the URL of a MessageServlet: the serialised Message
 * is POSTed, and the serialised MessageResponse read back.
 *
 * @see org.obnevex.message.MessageServlet
 */

public class HttpHandler implements ProtocolHandler {

   private URL url = null;

   public void setUrl(String url) throws MessageException {

      // Checked case-insensitively, so "HTTP:" passes, while "https:" fails because it does not
      // start with "http:".
      if (!(url.toLowerCase().startsWith("http:"))) {
         throw new MessageException("httpHandlerBadProtocol");
      }
      try {
         this.url = new URL(url);
      }
      catch (MalformedURLException e) {
         throw new MessageException("httpHandlerMalformedUrl", url);
      }
   }

   /**
    * Send the <code>message</code>, and update it with the reply.
    */
   public void send(Message message) throws MessageException {

      byte[] request = HttpProtocol.toByteArray(message);
      byte[] reply;
      try {
         HttpURLConnection connection = (HttpURLConnection)url.openConnection();
         // Enabling output makes HttpURLConnection send a POST with the request bytes as its body.
         connection.setDoOutput(true);
         connection.setRequestProperty("Content-Type", "application/octet-stream");
         OutputStream out = connection.getOutputStream();
         out.write(request);
         out.close();
         DataInputStream in = new DataInputStream(connection.getInputStream());
         // The buffer is sized from the reply's Content-Length. readFully fills it or throws
         // EOFException, an IOException, if fewer bytes arrive.
         reply = new byte[connection.getContentLength()];
         in.readFully(reply);
         in.close();
      }
      catch (IOException e) {
         throw new MessageException("httpHandlerCantSend", url.toString());
      }
      // Deserialisation happens outside the try. Its failures come from HttpProtocol as
      // MessageExceptions labelled with the URL.
      message.update((MessageResponse)HttpProtocol.fromByteArray(url.toString(), reply));
   }

}
