package org.obnevex.log2.example;

import java.io.IOException;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.server.UDPRemoteListener;

/**
 * Runner for example 11. 
 */
public class ExampleRunner11 {

    private static final Logger logger = LogFactory.getLogger();

    public static void main(String theArgs[]) {
        /**
          * Wait for a bit to let things settle
          */
        try {
            // Six seconds (6000 ms). If interrupted, the wait ends early and the listener is
            // started at once.
            Thread.sleep(6000);
        } catch (InterruptedException e) { }
    
        /**
          * Create and start UDP Logging server
          */
        try {
            UDPRemoteListener udpListener = new UDPRemoteListener();
            udpListener.start();
        } catch (IOException e) {
            // A failed start ends the process with status 1 rather than report a server that serves
            // nothing.
            LogTools.error(logger, "Could not start the UDP listener.", e);
            System.exit(1);
        }
    
        LogTools.info(logger, "Log Server RUNNING ... waiting indefinitely.");
    
        /**
          * Wait until we are interrupted
          */
        try {
            // Long.MAX_VALUE milliseconds never elapses in practice, so only an interrupt ends
            // this wait.
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException e) {
            LogTools.info(logger, "Hey we've just been interrupted.");
        }
    
        LogTools.info(logger, "Log Server exiting...");
    }
}
