/*
 * Exercises the ShortBlack logging topology end to end. Each test installs a ShortBlack provider
 * through ProviderUtil, sets a format, logs, flushes, and then reads the captured console text and
 * a temporary log file. The class extends LogFactory so it can call getProvider and setProvider
 * directly. setUp saves the provider and redirects BootstrapLogger.out into an in-memory buffer;
 * tearDown restores both, so later tests see the original state. The configure helper pushes one
 * property at a time through the topology's own key prefix.
 */
package org.obnevex.log2.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.Util;
import org.obnevex.log2.example.Example4;
import org.obnevex.log2.topology.shortblack.ShortBlack;

public class ShortBlackTest extends LogFactory {
    LogProvider saved;
    /**
     * Kept before setUp replaces the stream, so tearDown can put the real one back.
     */
    PrintStream out = BootstrapLogger.out;
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    File file;

    @Before
    public void setUp() throws Exception {
        saved = getProvider();
        // Autoflush is on so every printed line is in the buffer before the assertions read it.
        BootstrapLogger.out = new PrintStream(console, true);
        file = File.createTempFile("shortblack", ".log");
        file.deleteOnExit();
    }

    @After
    public void tearDown() {
        setProvider(saved);
        BootstrapLogger.out = out;
    }

    String[] consoleLines() {
        // An empty buffer splits into one empty string, not zero elements, which is why tests
        // check line content rather than a count of zero.
        return console.toString().split(System.getProperty("line.separator"));
    }

    List fileLines() throws Exception {
        return Files.readAllLines(file.toPath());
    }

    void configure(ShortBlack shortblack, String key, String value) {
        Properties props = new Properties();
        props.setProperty(key, value);
        // The key is given bare and prefixed here with the topology's configuration key prefix;
        // system properties go in as the second source.
        shortblack.setConfiguration(Util.prepend(props, shortblack.getConfigurationKeyPrefix()), System.getProperties());
    }

    @Test
    public void exampleEventsReachConsoleAndFileInTheFormat() throws Exception {
        ShortBlack shortblack = ProviderUtil.installShortBlack(true, 100000, file.getPath(), true);
        ProviderUtil.setFormat(shortblack, "{${level}: }{[${class}] }{${extra} }{${text}}");
        new Example4().demonstrate();
        shortblack.flush();
        String[] lines = consoleLines();
        // Example4 gives 21 lines under this format. The last line has no extra field and no stray
        // space, so a braced group whose variable is empty is left out whole.
        assertEquals(21, lines.length);
        assertEquals("INFO: [org.obnevex.log2.example.Example4] {round=0} Example 4 event 0", lines[0]);
        assertEquals("WARNING: [org.obnevex.log2.example.Example4] Example 4 is done, with a throwable.", lines[20]);
        // Console and file receive the same formatted text, compared on the last line.
        assertEquals(lines[20], fileLines().get(20));
    }

    @Test
    public void eventsPastTheCapAreNotDelivered() throws Exception {
        // The 50 is the cap the test name refers to: of the 51 events logged below, the file must
        // hold exactly 50, ending with event 50.
        ShortBlack shortblack = ProviderUtil.installShortBlack(false, 50, file.getPath(), true);
        ProviderUtil.setFormat(shortblack, "${text}");
        Logger logger = LogFactory.getLogger();
        for (int i = 1; i <= 51; i++) {
            LogTools.info(logger, "event " + i);
        }
        shortblack.flush();
        List lines = fileLines();
        assertEquals(50, lines.size());
        assertEquals("event 50", lines.get(49));
    }

    @Test
    public void heartbeatLogsAtItsInterval() throws Exception {
        // No file name is given here; only the console is read.
        ShortBlack shortblack = ProviderUtil.installShortBlack(true, -1, null, true);
        ProviderUtil.setFormat(shortblack, "${text}");
        configure(shortblack, "heartbeat.text", "tick");
        configure(shortblack, "heartbeat.interval", "20");
        configure(shortblack, "heartbeat.beat", "true");
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to five seconds, since the heartbeat fires on its own schedule
        // rather than in this thread.
        while (!console.toString().contains("tick") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        configure(shortblack, "heartbeat.beat", "false");
        Thread.sleep(200); // a beat already past its check prints here, not in the next test
        // The first console line must be the heartbeat text exactly, with nothing printed before
        // it.
        assertEquals("tick", consoleLines()[0]);
    }

    @Test
    public void partialConfigurationKeepsTheOtherSettings() throws Exception {
        ShortBlack shortblack = ProviderUtil.installShortBlack(true, 100000, file.getPath(), false);
        ProviderUtil.setFormat(shortblack, "${text}");
        // Only file.enabled is sent; the console output and the format set earlier must survive
        // this call.
        configure(shortblack, "file.enabled", "false");
        Logger logger = LogFactory.getLogger();
        for (int i = 0; i < 12; i++) {
            LogTools.info(logger, "event " + i);
        }
        shortblack.flush();
        assertEquals(12, consoleLines().length);
        assertEquals("event 11", consoleLines()[11]);
        // The temp file exists but stays empty, showing that the file output really was switched
        // off.
        assertEquals(0, fileLines().size());
    }

    @Test
    public void configurableLogFactoryLogsAsItsPropertiesFileSays() throws Exception {
        File config = File.createTempFile("shortblack", ".properties");
        config.deleteOnExit();
        Properties props = new Properties();
        props.setProperty("console.enabled", "false");
        props.setProperty("file.enabled", "true");
        props.setProperty("file.name", file.getPath());
        props.setProperty("format", "${level} ${text}");
        FileOutputStream fos = new FileOutputStream(config);
        // The stored file holds every key prefixed with ShortBlack.PACKAGE_NAME.
        Util.prepend(props, ShortBlack.PACKAGE_NAME).store(fos, null);
        fos.close();

        // An instance is created, then configuration goes through the static method, and the
        // resulting topology is reached through the static topology field.
        new ConfigurableLogFactory();
        ConfigurableLogFactory.setConfiguration(Util.loadPropertiesFromFile(config), System.getProperties());
        LogTools.warn(LogFactory.getLogger(), "configured");
        ConfigurableLogFactory.topology.flush();
        assertEquals("WARNING configured", fileLines().get(0));
        // The console is disabled in the properties, so nothing at all may reach the redirected
        // stream.
        assertEquals("", console.toString());
    }
}
