/*
 * Tests both remote paths. The first is an RMI call through the proxy that ExampleServer3 writes
 * to a file, checked by installing a LogProvider whose logger records texts. The second is
 * UDPRemoteListener receiving two datagram formats, checked by capturing BootstrapLogger.out.
 */
package org.obnevex.log2.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.MarshalledObject;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.obnevex.log2.component.terminate.UDPTerminator;
import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.FlyweightLogger;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.RemoteLogger;
import org.obnevex.log2.core.SurrogateUtil;
import org.obnevex.log2.example.ExampleServer3;

/** Extends LogFactory to install a provider that keeps what the server logs. */
public class RemoteLoggingTest extends LogFactory {

    static LogEvent event(String text) {
        Hashtable payload = new Hashtable();
        payload.put("text", text);
        return new LogEvent(payload);
    }

    @Test
    public void eventLoggedThroughTheMarshalledProxyIsLoggedByTheServer() throws Exception {
        // Vector is synchronised, which matters because RMI delivers the call on a thread other
        // than the test's.
        final Vector logged = new Vector();
        final Logger keeper = new Logger() {
            public void log(LogEvent ev) { logged.add(ev.payload.get("text")); }
        };
        // The previous provider is restored in finally, so later tests get their usual loggers
        // even when this test fails.
        LogProvider previous = getProvider();
        setProvider(new LogProvider() {
            public Logger getLogger() { return keeper; }
            public Logger getLogger(Object callerRef) { return keeper; }
            public String getName() { return "keeper"; }
        });
        try {
            File file = File.createTempFile("proxy", ".ser");
            file.deleteOnExit();
            // The server writes its marshalled proxy to the file, and reading it back gives the
            // client-side RemoteLogger.
            new ExampleServer3().run(file);
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            RemoteLogger remote = (RemoteLogger) ((MarshalledObject) in.readObject()).get();
            in.close();
            remote.log(event("over RMI"));
        } finally {
            setProvider(previous);
        }
        // Vector's toString shows that exactly one text was logged.
        assertEquals("[over RMI]", logged.toString());
    }

    @Test
    public void listenerPrintsFlyweightPayloadsAndUDPTerminatorEvents() throws Exception {
        // Binding port 0 picks a free port, which is released again so the listener can use it.
        DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        int port = probe.getLocalPort();
        probe.close();
        // The property carries that port; it is set before the listener is created and cleared in
        // finally.
        System.setProperty("log.flyweight.udp.port", "" + port);
        PrintStream out = BootstrapLogger.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        BootstrapLogger.out = new PrintStream(printed, true);
        UDPRemoteListener listener = new UDPRemoteListener();
        try {
            listener.start();
            // Encoded the way a FlyweightLogger sends a payload, unlike the serialised LogEvent
            // the UDPTerminator sends next.
            byte[] bytes = SurrogateUtil.encode(event("from a Flyweight logger").payload,
                    FlyweightLogger.SURROGATE_TYPE);
            DatagramSocket socket = new DatagramSocket();
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), port));
            socket.close();
            new UDPTerminator(port, "127.0.0.1").log(event("from a UDP terminator"));
            // Polls up to 50 times at 100 ms, five seconds in all, because the listener prints on
            // its own schedule. It stops as soon as the last message appears.
            for (int i = 0; i < 50 && !printed.toString().contains("from a UDP terminator"); i++) {
                Thread.sleep(100);
            }
        } finally {
            // The listener's socket is closed here, so the port is released whether the test
            // passes or fails.
            listener.socket.close();
            BootstrapLogger.out = out;
            System.clearProperty("log.flyweight.udp.port");
        }
        assertTrue(printed.toString(), printed.toString().contains("from a Flyweight logger"));
        assertTrue(printed.toString(), printed.toString().contains("from a UDP terminator"));
    }
}
