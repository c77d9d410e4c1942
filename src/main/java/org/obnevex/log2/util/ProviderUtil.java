/*
 * Builds logging providers and makes each one current through setProvider. installInstant wires a
 * decorator group (thread, timestamp, invoker) into a console sink and wraps it in a class-based
 * provider. installShortBlack and installAladdin both go through install. install turns its
 * arguments into unprefixed back-end keys, prefixes them with the topology's own key prefix, and
 * configures the topology before installing it. setFormat changes one key on an existing topology
 * without installing it again.
 */
package org.obnevex.log2.util;

import java.util.Properties;

import org.obnevex.log2.component.process.DecoratorNode;
import org.obnevex.log2.component.process.decorate.DecoratorGroup;
import org.obnevex.log2.component.process.decorate.InvokerDecorator;
import org.obnevex.log2.component.process.decorate.ThreadDecorator;
import org.obnevex.log2.component.process.decorate.TimestampDecorator;
import org.obnevex.log2.component.provider.ClassBasedProvider;
import org.obnevex.log2.component.terminate.ConsoleTerminator;
import org.obnevex.log2.component.terminate.format.FormatterFactory;
import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Util;
import org.obnevex.log2.topology.aladdin.Aladdin;
import org.obnevex.log2.topology.common.AbstractTopology;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.topology.shortblack.ShortBlackBackEnd;

/**
 * Installs providers; each install makes its provider the one
 * {@link LogFactory#getLogger()} hands out from then on.
 */
public class ProviderUtil extends LogFactory {

    /**
     * Loggers print each event on the console at once, in the free format:
     * no queue, no configuration.
     */
    public static void installInstant() {
        // Decorators are added in order: thread, timestamp, then the invoker with class decoration
        // switched on.
        DecoratorGroup group = new DecoratorGroup();
        group.add(new ThreadDecorator());
        group.add(new TimestampDecorator());
        InvokerDecorator invoker = new InvokerDecorator();
        invoker.setClassDecorate(true);
        group.add(invoker);
        ConsoleTerminator console = new ConsoleTerminator();
        console.setFormatter(FormatterFactory.getFormatter(FormatterFactory.FREE_FORMATTER));
        // The node holds the decorator group, and the console is added as its sink.
        DecoratorNode node = new DecoratorNode(group);
        node.addLogSink(console);
        ClassBasedProvider provider = new ClassBasedProvider(new String[0]);
        provider.setDestination(node, true);
        setProvider(provider);
    }

    /** The bootstrap logger becomes the provider. */
    public static void installBootstrap() {
        setProvider(BootstrapLogger.getInstance());
    }

    /**
     * Installs a new ShortBlack writing at most <code>max</code> events (-1: all) to the
     * console if <code>console</code>, and to <code>file</code> if it is not null (null:
     * the topology's default file, enabled by its configuration).
     */
    public static ShortBlack installShortBlack(boolean console, int max, String file, boolean autoFlush) {
        return (ShortBlack) install(new ShortBlack(), console, max, file, autoFlush);
    }

    /** Installs a new Aladdin, set up as {@link #installShortBlack} sets up ShortBlack. */
    public static Aladdin installAladdin(boolean console, int max, String file, boolean autoFlush) {
        return (Aladdin) install(new Aladdin(), console, max, file, autoFlush);
    }

    static AbstractTopology install(AbstractTopology topology, boolean console, int max, String file, boolean autoFlush) {
        Properties props = new Properties();
        // Values are stored as text; for example, console true and max -1 become "true" and "-1".
        props.setProperty(ShortBlackBackEnd.KEY_CONSOLE, "" + console);
        props.setProperty(ShortBlackBackEnd.KEY_MAX, "" + max);
        props.setProperty(ShortBlackBackEnd.KEY_AUTO_FLUSH, "" + autoFlush);
        // With no file name neither file key is set, so the topology keeps its own default file
        // and file setting.
        if (file != null) {
            props.setProperty(ShortBlackBackEnd.KEY_FILE_NAME, file);
            props.setProperty(ShortBlackBackEnd.KEY_FILE, "true");
        }
        // The keys are built without a prefix and prefixed here, so the same settings reach
        // ShortBlack or Aladdin under each one's own prefix.
        topology.setConfiguration(Util.prepend(props, topology.getConfigurationKeyPrefix()), null);
        // The topology is configured before setProvider runs, so it is never installed in its
        // default state.
        setProvider(topology);
        return topology;
    }

    /** Sets the free format the topology writes its events in. */
    public static void setFormat(AbstractTopology topology, String format) {
        // Only the format key is given, and the topology is configured in place without being
        // passed to setProvider.
        Properties props = new Properties();
        props.setProperty(ShortBlackBackEnd.KEY_FORMAT, format);
        topology.setConfiguration(Util.prepend(props, topology.getConfigurationKeyPrefix()), null);
    }
}
