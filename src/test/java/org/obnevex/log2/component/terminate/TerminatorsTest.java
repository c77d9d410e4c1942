/*
 * Checks three terminators with a formatter that prints only the payload's text. The console one
 * is checked through BootstrapLogger.out, and the file one through writing, appending, truncating
 * and failing to open. The UDP one is checked through a real datagram read back on the loopback
 * interface.
 */
package org.obnevex.log2.component.terminate;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;
import org.obnevex.log2.component.LogFormatter;
import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.LogEvent;

public class TerminatorsTest {

    static LogEvent event(String text) {
        Hashtable payload = new Hashtable();
        payload.put("text", text);
        return new LogEvent(payload);
    }

    static LogFormatter TEXT = new LogFormatter() {
        public Object format(LogEvent ev) { return ev.payload.get("text"); }
    };

    @Test
    public void consoleTerminatorPrintsOnTheBootstrapStreams() {
        // The stream is swapped for a buffer and restored in finally, so a failing log call cannot
        // leave later tests printing into the buffer.
        PrintStream out = BootstrapLogger.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BootstrapLogger.out = new PrintStream(bytes, true);
        try {
            ConsoleTerminator console = new ConsoleTerminator();
            console.setFormatter(TEXT);
            console.log(event("to the console"));
        } finally {
            BootstrapLogger.out = out;
        }
        assertEquals("to the console", bytes.toString().trim());
    }

    @Test
    public void fileTerminatorWritesAppendsAndStopsOnAFileItCannotOpen() throws Exception {
        File file = File.createTempFile("log2-file", ".log");
        file.deleteOnExit();
        FileTerminator terminator = new FileTerminator(file);
        terminator.setFormatter(TEXT);
        terminator.log(event("first"));
        // With true, the second line is appended after the first; with false, the file is emptied
        // before the third is written.
        terminator.setFile(file, true);
        terminator.log(event("second"));
        assertEquals(Arrays.asList("first", "second"), Files.readAllLines(file.toPath()));
        terminator.setFile(file, false);
        terminator.log(event("third"));
        assertEquals(Arrays.asList("third"), Files.readAllLines(file.toPath()));

        // The parent directory of this path does not exist, so opening fails. log must not throw,
        // and the terminator then reports that it is not working.
        FileTerminator broken = new FileTerminator(new File(file.getPath() + ".missing/x.log"));
        broken.setFormatter(TEXT);
        broken.log(event("lost"));
        assertFalse(broken.isWorking());
    }

    @Test
    public void udpTerminatorSendsOneSerialisedEventPerDatagram() throws Exception {
        DatagramSocket receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // A five-second timeout turns a lost datagram into a failed test instead of a hang.
        receiver.setSoTimeout(5000);
        new UDPTerminator(receiver.getLocalPort(), "127.0.0.1").log(event("over udp"));
        // 65536 bytes is more than any UDP datagram can hold, and only getLength bytes are
        // deserialised into the LogEvent.
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        receiver.receive(packet);
        receiver.close();
        LogEvent ev = (LogEvent) new ObjectInputStream(
            new ByteArrayInputStream(packet.getData(), 0, packet.getLength())).readObject();
        assertEquals("over udp", ev.payload.get("text"));
    }
}
