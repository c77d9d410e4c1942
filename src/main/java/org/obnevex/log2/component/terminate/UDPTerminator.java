package org.obnevex.log2.component.terminate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import org.obnevex.log2.component.LogNode;
import org.obnevex.log2.core.LogConstants;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.Util;

/**
 *
 * Sends {@link LogEvent} data over UDP.
 * If the address provided is a multicast address then a multicast
 * socket is used.  If the address
 * is not a multicast address then a vanilla UDP socket is used.
 *
 */
public class UDPTerminator
    extends LogNode
{
    /**
     * <p>Create a new {@link UDPTerminator}.
     * Default details are used ({@link #DEFAULT_PORT} and
     * {@link #DEFAULT_ADDRESS}).
     *
     */
    public UDPTerminator()
    {
        this( DEFAULT_PORT );
    }


    /**
     * <p>Create a new {@link UDPTerminator}.
     * The default address is used (see {@link #DEFAULT_ADDRESS}).
     *
     */
    public UDPTerminator( int port )
    {
        this( port, DEFAULT_ADDRESS );
    }


    /**
     * <p>Create a new {@link UDPTerminator}.
     *
     */
    public UDPTerminator( int port, InetAddress address )
    {
        // A null InetAddress throws NullPointerException here; only the String constructor maps
        // null to DEFAULT_ADDRESS.
        setDetails(port, address.getHostAddress() );
    }


    /**
     * <p>Create a new {@link UDPTerminator}.
     * If <code>address</code> is <code>null</code>
     * {@link #DEFAULT_ADDRESS} is used.
     *
     */
    public UDPTerminator( int port, String address )
    {
        setDetails(port, address);
    }


    /**
     * <p>Synchronized set method used by constructors.
     *
     */
    public synchronized
    void setDetails( int port, String address )
    {
        if ( address == null )
            address = DEFAULT_ADDRESS;

        // On a new instance port is 0 and address is null, and equals(null) is false, so the first
        // call always takes this branch. Calling again with the same port and address changes
        // nothing, including a working flag left false by an earlier error.
        if ( (port != this.port)
            || ! address.equals(this.address) ) {

            // need to build a socket
            if ( socket != null )
                // only need to close if port or address has changed
                socket.close();

            this.port = port;
            this.address = address;

            // working is reset so a terminator stopped by an error resumes; ready false makes the
            // next log() build a new socket.
            working = true;
            ready = false;      // need to create new socket

            socket = null;
        }
    }


    /**
     * <p>Serialises the event <code>ev</code> and sends it to
     * the UDP destination set.
     * If an error occurs no further events are sent.
     *
     * @param ev event to be sent
     *
     */
    public synchronized void log( LogEvent ev )
    {
        // do prepartion
        try {
            // The address is resolved and the socket opened lazily while this instance's lock is
            // held, so a slow name lookup delays other log() calls.
            if ( ! ready )
            // only prepare if we're asked
                prepare();
        } catch ( Throwable t ) {
            // Any failure here, including an unresolvable host, stops sending until setDetails is
            // called with a different port or address.
            working = false;
            LogTools.error( logger,
                ""+this+" could not prepare ourselves", t);

            return;
        }

        // check that we're able to actually work
        if ( ! working )
            return;

        // now serialise the object
        byte[] serObj = null;
        try {
            // Standard Java serialisation of the whole event; a payload value that is not
            // Serializable throws here and stops the terminator.
            serObj = serialiseObject(ev);
        } catch ( Throwable t ) {
            working = false;
            LogTools.error( logger,
                ""+this+" had an error serialising"
                +" the passed object (object="+ev+")", t);

            return;
        }

        // and send the request
        try {
            // Each event goes in a single datagram, so the serialised event must fit within the
            // UDP size limit; a failed send stops the terminator.
            sendDatagram(serObj);
        } catch ( Throwable t ) {
            working = false;
            LogTools.error( logger,
                ""+this+" error sending UDP datagram", t);

            return;
        }
    }


    /**
     * <p>Serialise the object <code>result</code> and return
     * the resulting byte array.
     *
     * @param result object to serialise
     * @return the serialised object
     * @exception Exception on an error
     *
     */
    byte[] serialiseObject( Object result )
        throws Exception
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);

        oos.writeObject(result);
        // Closing the ObjectOutputStream flushes its buffered data into baos; taking the bytes
        // before this could miss the end of the stream.
        oos.close();
        // Closing a ByteArrayOutputStream has no effect; its bytes stay readable.
        baos.close();

        return baos.toByteArray();
    }


    /**
     * <p>Sends the content to the destination
     * specified by the {@link #socket} and the destination details
     * {@link #port} and {@link #address}.
     *
     * @param content the info to send
     * @exception Exception on an error
     *
     */
    void sendDatagram( byte[] content )
        throws Exception
    {
        // inetAddress is set only by prepare(), so this is reached only after a successful
        // prepare().
        DatagramPacket packet = new DatagramPacket(
            content, content.length, inetAddress, port);
        socket.send(packet);
    }


    /**
     * <p>Indicates whether this terminator is still able to send events.
     *
     * @return <code>true</code> if no error has occurred
     *
     */
    public boolean isWorking()
    {
        return working;
    }


    /*
     * <p>Prepare the internal {@link #socket} for use.
     *
     * @exception IOException if the address cannot be resolved
     *     or the socket cannot be created
     *
     */
    void prepare()
        throws IOException
    {
        // first setup the destination
        inetAddress = InetAddress.getByName(address);

        // The MulticastSocket is used only to send; no group is joined.
        if ( inetAddress.isMulticastAddress() )
            socket = new MulticastSocket();
        else
            socket = new DatagramSocket();

        ready = true;
    }


    /**
     * <p>Returns the <code>String</code> version of this object.
     *
     * @return the <code>String</code> version of this object
     *
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("UDPTerminator[");
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "destAddress="+address ) );
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "port="+port ) );
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "working="+working ) );
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "super="+super.toString() ) );
        sb.append(LINE_SEPARATOR);
        sb.append("]");

        return sb.toString();
    }


    public static final int DEFAULT_PORT = LogConstants.DEFAULT_LOG_UDP_PORT;
    public static final String DEFAULT_ADDRESS = LogConstants.DEFAULT_LOG_MULTICAST_ADDRESS;

    // destination assigned by outside method.  See setDetails
    boolean working = true;     // initially working
    boolean ready = false;
    /**
     * Not serialised; readObject clears ready so a new socket is made on the next log().
     */
    transient DatagramSocket socket = null;
    int port;
    String address;
    InetAddress inetAddress;


    static final String LINE_SEPARATOR = 
        System.getProperty("line.separator");
    private static Logger logger = 
        LogFactory.getLogger();


private void readObject( ObjectInputStream in )
    throws IOException, ClassNotFoundException
{
    in.defaultReadObject();

    // Clears failure state from the serialised form and forces prepare(), since socket comes back
    // null.
    working = true;     // initially working
    ready = false;
}
}
