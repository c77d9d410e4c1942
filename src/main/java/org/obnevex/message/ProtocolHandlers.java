/*
 * A factory that turns a URL into a configured ProtocolHandler, choosing the handler class purely
 * from the URL's scheme and the package this class lives in.
 */
package org.obnevex.message;

import java.util.StringTokenizer;

/**
 * Creates instances of Handlers
 *
 */

public class ProtocolHandlers {

    private static final RmiHandler rmiHandler = null;
    private static final HttpHandler httpHandler = null;
    private static final LoopbackHandler loopbackHandler = null;

    private static final LocalHandler localHandler = null;
    private static String myPackageName = null;

    // Static initialiser works out the package name prefix
    static {
        String temp = new ProtocolHandlers().getClass().getName();
        int index = temp.lastIndexOf('.');
        if (index == -1) {
            throw new InternalError("Malformed package name ??");
        }
        // Keeps the trailing dot, which gives "org.obnevex.message." here.
        myPackageName = temp.substring(0, index + 1);
    }

    public static ProtocolHandler getInstance(String url)
       throws MessageException {

       ProtocolHandler handler = null;

       if (url == null) {
           throw new MessageException("protocolHandlersNullUrl");
       }

       String protocol = new StringTokenizer(url, ":").nextToken().toLowerCase();
       protocol = protocol.substring(0, 1).toUpperCase() + protocol.substring(1);
       String handlerName = myPackageName + protocol + "Handler";

       handler = (ProtocolHandler)Misc.getInstance(handlerName);

       // Each handler checks and stores the URL itself, so scheme-specific validation errors come
       // out of this call.
       handler.setUrl(url);

       return handler;
   }
}
