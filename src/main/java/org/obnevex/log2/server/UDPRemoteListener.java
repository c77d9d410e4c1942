/*
 * Runs as a thread that binds to the configured log address, turns each datagram back into an
 * event, and writes it straight to its own console terminator. The constructor opens the socket;
 * starting the thread runs the receive loop until the socket is closed.
 */
package org.obnevex.log2.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.Hashtable;

import org.obnevex.log2.component.terminate.ConsoleTerminator;
import org.obnevex.log2.core.FlyweightLogger;
import org.obnevex.log2.core.LogConstants;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Receives the log datagrams sent to the log port, the payloads that
 * {@link FlyweightLogger} sends and the serialised events of a
 * UDPTerminator, and prints each on the console of this JVM. They are
 * never sent on over UDP, or every event would come back again.
 * <p>
 * It listens where the Flyweight logger sends: the address and port of the
 * <code>log.flyweight.udp.address</code> and <code>log.flyweight.udp.port</code>
 * settings (default the group 224.0.0.19, port 18005).
 */
public class UDPRemoteListener extends Thread {

    private static final Logger logger = LogFactory.getLogger();

    DatagramSocket socket;
    ConsoleTerminator console = new ConsoleTerminator();

    /**
     * Opens the socket (and joins the group of a multicast address).
     */
    public UDPRemoteListener() throws IOException {
        super("UDPRemoteListener");
        // A daemon thread, so a listener that is still waiting does not keep the JVM running.
        setDaemon(true);
        InetAddress address = InetAddress.getByName(System.getProperty(
            FlyweightLogger.KEY_PREFIX + ".udp.address", LogConstants.DEFAULT_LOG_MULTICAST_ADDRESS));
        int port = Integer.getInteger(
            FlyweightLogger.KEY_PREFIX + ".udp.port", LogConstants.DEFAULT_LOG_UDP_PORT).intValue();
        // A multicast address is joined on the port, with the socket bound to the wildcard
        // address. Any other address is bound directly together with the port.
        if (address.isMulticastAddress()) {
            MulticastSocket multicast = new MulticastSocket(port);
            multicast.joinGroup(address);
            socket = multicast;
        } else {
            socket = new DatagramSocket(new InetSocketAddress(address, port));
        }
    }

    /**
     * Prints each event received until the socket is closed.
     */
    public void run() {
        // Large enough for any UDP datagram. The one buffer is reused for every packet.
        byte[] buffer = new byte[65535];
        while (!socket.isClosed()) {
            // A new packet is made each round because receive shrinks a packet's length to the
            // size of the datagram it received.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                Object o = new ObjectInputStream(
                    new ByteArrayInputStream(packet.getData(), 0, packet.getLength())).readObject();
                // a Flyweight payload (SurrogateUtil) or a UDPTerminator's whole event
                console.log(o instanceof Hashtable ? new LogEvent((Hashtable) o) : (LogEvent) o);
            } catch (Exception e) {
                // Closing the socket makes receive throw, and that case is not reported. An object
                // of any other type fails its cast and is reported like a read error.
                if (!socket.isClosed()) {
                    LogTools.error(logger, "Could not read a log datagram from " + packet.getSocketAddress(), e);
                }
            }
        }
    }
}
