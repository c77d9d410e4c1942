/*
 * Splits logging across two threads. The caller's thread decorates and queues each event, and a
 * daemon delivery thread takes events in order and fans them out to a console sink and a file
 * sink, which can hold events until a flush. Counts of queued and written events let flush wait
 * for the queue. setConfiguration rebuilds the sink list and starts or stops an optional heartbeat
 * thread. The queue, its counters, and wait and notify all use this object's lock; held uses its
 * own.
 */
package org.obnevex.log2.topology.shortblack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.obnevex.log2.component.LogNode;
import org.obnevex.log2.component.process.DecoratorNode;
import org.obnevex.log2.component.process.decorate.DecoratorGroup;
import org.obnevex.log2.component.process.decorate.EnvironmentDecorator;
import org.obnevex.log2.component.process.decorate.InvokerDecorator;
import org.obnevex.log2.component.process.decorate.SequenceDecorator;
import org.obnevex.log2.component.process.decorate.ThreadDecorator;
import org.obnevex.log2.component.process.decorate.TimestampDecorator;
import org.obnevex.log2.component.terminate.ConsoleTerminator;
import org.obnevex.log2.component.terminate.FileTerminator;
import org.obnevex.log2.component.terminate.format.FreeFormatter;
import org.obnevex.log2.component.util.ReentrantCounter;
import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Util;
import org.obnevex.log2.topology.common.BackEnd;
import org.obnevex.log2.topology.common.TopologyUtil;

/**
 * The back end of {@link ShortBlack}. The entry node decorates each event on the
 * logging thread and queues it; the delivery thread writes at most <code>max</code>
 * events (-1: all), formatted with <code>format</code>, to the console and, when
 * <code>file.enabled</code>, to the file. Without <code>file.autoflush</code> the
 * file events are held until {@link #flush()}.
 */
public class ShortBlackBackEnd implements BackEnd, Runnable {
    // configuration keys, after the topology's prefix
    public static final String KEY_CONSOLE = "console.enabled";
    public static final String KEY_MAX = "max";
    public static final String KEY_FORMAT = "format";
    public static final String KEY_FILE = "file.enabled";
    public static final String KEY_FILE_NAME = "file.name";
    public static final String KEY_AUTO_FLUSH = "file.autoflush";
    public static final String KEY_BEAT = "heartbeat.beat";
    public static final String KEY_BEAT_INTERVAL = "heartbeat.interval";
    public static final String KEY_BEAT_TEXT = "heartbeat.text";

    String bundle;
    String prefix;
    ReentrantCounterSource counterSource;
    /** Current settings, unprefixed. */
    Properties config = new Properties();

    DecoratorNode entryNode;
    LogNode terminatorNode = new LogNode();
    ConsoleTerminator console = new ConsoleTerminator();
    FileTerminator file = new FileTerminator();
    String fileName = FileTerminator.DEFAULT_FILENAME;
    /** File events waiting for flush() when not auto flushing. */
    List held = new ArrayList();
    /**
     * Decides for each event whether to write it to the file now or hold it. held has its own
     * lock, so the delivery thread and flush can touch it without taking the queue lock.
     */
    LogNode fileNode = new LogNode() {
        public void log(LogEvent ev) {
            if (autoFlush) { file.log(ev); }
            else { synchronized (held) { held.add(ev); } }
        }
    };

    /**
     * Guarded by this object's lock, like queued and written. written counts every event taken off
     * the queue, whether it was delivered, skipped or failed.
     */
    LinkedList queue = new LinkedList();
    long queued = 0;
    long written = 0;
    /**
     * Counts events actually passed to the terminators. It is never reset, so once it reaches max
     * nothing more is delivered.
     */
    int delivered = 0;
    /**
     * Zero until setConfiguration runs, so events taken before the first configuration are
     * skipped. A value of -1 means no limit.
     */
    int max;
    boolean autoFlush;
    long beatInterval;
    String beatText;
    transient Thread delivery;
    transient volatile Thread heartbeat;

    public ShortBlackBackEnd(ReentrantCounterSource counterSource, String bundle, String prefix) {
        this.counterSource = counterSource;
        this.bundle = bundle;
        this.prefix = prefix;
        DecoratorGroup group = new DecoratorGroup();
        group.add(new ThreadDecorator());
        group.add(new TimestampDecorator());
        group.add(new SequenceDecorator());
        group.add(new EnvironmentDecorator());
        InvokerDecorator invoker = new InvokerDecorator();
        invoker.setClassDecorate(true);
        group.add(invoker);
        // Decoration runs on the caller's thread before queueing, so the decorators see the
        // caller's thread and stack rather than the delivery thread's.
        entryNode = new DecoratorNode(group);
        entryNode.addLogSink(new LogNode() {
            public void log(LogEvent ev) { enqueue(ev); }
        });
        // The delivery thread starts at once. Subclasses add sinks after this point, while the
        // thread may already be running.
        delivery = new Thread(this, "ShortBlack delivery");
        delivery.setDaemon(true);
        delivery.start();
    }

    public LogNode getEntryNode() {
        return entryNode;
    }
    public LogNode getTerminatorNode() {
        return terminatorNode;
    }

    synchronized void enqueue(LogEvent ev) {
        queue.addLast(ev);
        queued++;
        notifyAll();
    }

    /** The delivery thread. Anything logged from within delivery is dropped by the reentrant nodes. */
    public void run() {
        ReentrantCounter counter = counterSource.getCounter();
        while (true) {
            LogEvent ev;
            synchronized (this) {
                try {
                    // An interrupt during this wait ends the delivery thread for good, and any
                    // events still queued stay in the queue.
                    while (queue.isEmpty()) { wait(); }
                } catch (InterruptedException ex) {
                    return;
                }
                ev = (LogEvent) queue.removeFirst();
            }
            // Marks this thread as logging, so anything a terminator logs through a reentrant node
            // on this thread is dropped instead of being queued again.
            counter.increment();
            try {
                if ((max == -1) || (delivered < max)) {
                    delivered++;
                    terminatorNode.log(ev);
                }
            } catch (Throwable t) {
                // Catching every throwable keeps one failing sink from ending the delivery thread.
                t.printStackTrace(BootstrapLogger.err);
            } finally {
                counter.decrement();
                synchronized (this) {
                    // Counted in finally, for skipped and failed events too, so flush never waits
                    // for an event that has already been taken off the queue.
                    written++;
                    notifyAll();
                }
            }
        }
    }

    /** Returns once every queued event has been written; writes the held file events. */
    public void flush() {
        synchronized (this) {
            // The target is fixed on entry, so flush waits for events queued before the call and
            // not for later ones. For example, with queued at 7 and written at 5, it waits for two
            // more deliveries.
            long target = queued;
            while (written < target) {
                // An interrupt makes flush return at once, without writing the held file events.
                try { wait(); } catch (InterruptedException ex) { return; }
            }
        }
        // Runs after the wait, so the file events from the drained queue are already held and get
        // written now.
        synchronized (held) {
            for (int i = 0; i < held.size(); i++) { file.log((LogEvent) held.get(i)); }
            held.clear();
        }
    }

    public Properties getConfiguration() {
        return Util.prepend(config, prefix);
    }
    public Properties getDefaultConfiguration() {
        return Util.loadPropertiesFromBundle(bundle, prefix);
    }
    /**
     * Takes the keys of props that carry the prefix (overrides replacing their values);
     * the settings it does not name stay as they are.
     */
    public synchronized void setConfiguration(Properties props, Properties overrides) {
        Properties given = Util.overrideProperties(props, overrides);
        // Only keys that carry the prefix are kept, with the prefix removed, so config holds bare
        // keys such as max.
        given = Util.removePrefixFromKeys(Util.extractPropertiesWithPrefix(given, prefix), prefix);
        config = Util.mergeProperties(given, config);

        max = Util.intValue(KEY_MAX, -1, config);
        autoFlush = Util.booleanValue(KEY_AUTO_FLUSH, config);
        FreeFormatter formatter = TopologyUtil.getFreeFormatter(
                config.getProperty(KEY_FORMAT, TopologyUtil.DEFAULT_FREE_FORMAT));
        // When no formatter comes back, both terminators keep the formatter they already had.
        if (formatter != null) {
            console.setFormatter(formatter);
            file.setFormatter(formatter);
        }
        String name = config.getProperty(KEY_FILE_NAME, FileTerminator.DEFAULT_FILENAME);
        if (!name.equals(fileName)) {
            fileName = name;
            file.setFile(name);
        }
        // Removing both sinks first stops repeated calls from adding a sink twice, and removing a
        // sink that is not present does nothing. Console is added before file, so it is written
        // first.
        terminatorNode.removeLogSink(console);
        terminatorNode.removeLogSink(fileNode);
        if (Util.booleanValue(KEY_CONSOLE, config)) { terminatorNode.addLogSink(console); }
        if (Util.booleanValue(KEY_FILE, config)) { terminatorNode.addLogSink(fileNode); }

        beatInterval = Util.longValue(KEY_BEAT_INTERVAL, 60000, config);
        beatText = config.getProperty(KEY_BEAT_TEXT);
        boolean beat = Util.booleanValue(KEY_BEAT, config);
        if (beat && (heartbeat == null)) {
            heartbeat = new Thread("ShortBlack heartbeat") {
                public void run() { beat(); }
            };
            heartbeat.start();
        } else if (!beat && (heartbeat != null)) {
            Thread old = heartbeat;
            // The field is cleared before the interrupt, so the old thread's loop test fails even
            // if the interrupt arrives outside its sleep.
            heartbeat = null;
            old.interrupt();
        }
    }

    /** The heartbeat thread: logs the heartbeat text every interval while the heartbeat is on. */
    void beat() {
        Thread me = Thread.currentThread();
        // The loop runs only while this thread is the registered heartbeat. A thread started after
        // the beat is switched off and on again replaces it, and this one then exits.
        while (heartbeat == me) {
            try {
                Thread.sleep(beatInterval);
            } catch (InterruptedException ex) {
                return;
            }
            // Checked again after the sleep, so a beat switched off in the meantime logs nothing.
            // Logging through the entry node decorates and queues the beat without passing through
            // any reentrant node.
            if (heartbeat == me) { LogTools.info(entryNode, beatText); }
        }
    }
}
