package org.obnevex.message;

/**
 * Use specific protocol handlers for sending the Message.
 * Clients do not have to use this since they can use the
 * <code>ProtocolHandlers</code> class to create handlers for
 * Messages, for which it does this for you.
 */
public interface ProtocolHandler {

   /**
    * If the url is defined, then the send() class will sednd to that url.
    * You can also send a message using one of the HttpHandler's sub-classes.
    */
   public void setUrl(String url) throws MessageException;

   /**
    * If you use this method, then a HttpHandler-derived class will use the data member
    * <code>url</code> that you have already set to locate the URI to which the Message
    * will be sent.
    */
   public void send(Message message) throws MessageException;

}
