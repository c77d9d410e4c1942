package org.obnevex.log2.topology.common;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Properties;

import org.obnevex.log2.component.util.ReentrantCounter;
import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.Flushable;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.LogTraceType;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.properties.PropertiesConfigurable;
import org.obnevex.log2.core.Util;
import org.obnevex.nursery.properties.PropertiesUtil;

/**
 * Base class for topologies made of a front end that hands out loggers
 * and a back end that receives the events through the front end funnel.
 *
 * @see org.obnevex.log2.topology.common.FrontEnd
 * @see org.obnevex.log2.topology.common.BackEnd
 */
public abstract class AbstractTopology
        implements LogProvider, Flushable, ReentrantCounterSource, PropertiesConfigurable {

    /**
     * Set once in the static initializer, so every topology instance shares this logger.
     */
    static protected final Logger logger;
    static {
        // the bootstrap logger is instantiated before the factory logger is obtained
        Logger l = BootstrapLogger.getInstance();
        // The bootstrap logger is only fetched and then replaced; only the factory logger is kept.
        l = LogFactory.getLogger();
        logger = l;
    }

    /** Package name of the concrete topology; also names its configuration bundle. */
    protected abstract String getPackageName();
    /** Prefix of the configuration keys used by this topology. */
    public abstract String getConfigurationKeyPrefix();
    /** Name of the resource bundle holding the default configuration. */
    public final String CONFIG_BUNDLE = getPackageName() + "." + "Config";
    //
    // instance data
    //
    FrontEnd frontEnd;
    /**
     * Both ends are serialized with the topology, unlike the counter.
     */
    BackEnd backEnd;
    /** Counter handed out as the reentrant counter source; recreated on deserialization. */
    transient ReentrantCounter reentrantCounter;
    //
    // constructors
    //
    /** Creates the front end; subclasses may override to provide their own. */
    protected FrontEnd createFrontEnd(String[] exclusion, ReentrantCounterSource counterSource) {
        // The topology's package is passed in as an exclusion; DefaultFrontEnd adds its own
        // package too.
        return new DefaultFrontEnd(exclusion, counterSource);
    }
    /** abstract method for subclasses to provide back end */
    protected abstract BackEnd createBackEnd(ReentrantCounterSource counterSource);
    /**
     * Creates the topology with the configuration loaded from
     * the configuration bundle.
     */
    public AbstractTopology() {
        // init runs from the constructor and calls createBackEnd, getPackageName and getName, so
        // subclass overrides must not rely on subclass fields. Those fields are not yet assigned
        // here. The same holds for CONFIG_BUNDLE, which is built while the object is still being
        // constructed.
        init(null);
    }
    /** constructor to override default configuration */
    public AbstractTopology(Properties config) {
        init(config);
    }
    /** initialization */
    void init(Properties config) {
        // Must come before createFrontEnd and createBackEnd, because both receive this as counter
        // source and may call getCounter at once.
        reentrantCounter = new ReentrantCounter();
        String[] exclude = { getPackageName() };
        frontEnd = createFrontEnd(exclude, this);
        backEnd = createBackEnd(this);

        // Can only be wired once both ends exist; loggers from the front end feed the back end's
        // entry node.
        frontEnd.setFunnel(backEnd.getEntryNode()); // point front at back

        // System properties become overrides only when a configuration is passed in; a
        // configuration loaded from the bundle is applied without overrides.
        Properties overrides = (config == null ? null : System.getProperties());
        if (config == null) {
            config = PropertiesUtil.loadPropertiesFromBundle(CONFIG_BUNDLE, getPackageName());
        }
        setConfiguration(config, overrides); // configure front and back end
        // The message string, including the merged configuration, is built on every construction,
        // whatever the trace level.
        LogTools.trace(logger, 100, new LogTraceType(1024L)
                , "Configuration properties for " + getName() + ": " + getConfiguration());
    }
    //
    // LoggerProvider
    //
    /**
     * Gets the logger from the front end.
     *
     * @return Logger
     */
    public final Logger getLogger() {
        return frontEnd.getLogger();
    }
    /**
     * Gets the logger from the front end.
     *
     * @param callerRef the caller reference
     * @return Logger the Logger that was retrun from the front end
     */
    public final Logger getLogger(Object callerRef) {
        return frontEnd.getLogger(callerRef);
    }
    /** Gets The Name of this implementation */
    public abstract String getName();
    //
    // Flushable
    //
    public void flush() {
        // The lock is held across both flushes so the front end is not reconfigured in between;
        // unlock runs even if a flush throws.
        try {
            frontEnd.lock();
            frontEnd.flush();
            backEnd.flush();
        } finally {
            frontEnd.unlock();
        }
    }
    //
    // ReentrantCounterSource
    //
    /**
     * @see org.obnevex.log2.component.util.ReentrantCounter
     */
    public ReentrantCounter getCounter() {
        return reentrantCounter;
    }
    //
    // PropertiesConfigurable
    //
    /**
     * Gets the current configuration properties. returns a merge of
     * the back end configuration and the front end configuration.
     *
     * @return The current configuration Properties obect
     */
    public Properties getConfiguration() {
        Properties frontConfig = getFrontEnd().getConfiguration();
        Properties backConfig = getBackEnd().getConfiguration();
        // Combines both ends into one new object; changing it does not reconfigure either end.
        return PropertiesUtil.mergeProperties(backConfig, frontConfig);
    }
    /**
     * Sets the configuration properties in the front end and the backend.
     *
     * @param props Properties object with configuration data
     * @param overrides Properties overriding the configuration data, may be null
     */
    public void setConfiguration(Properties props, Properties overrides) {
        // Both ends get the same props and overrides under one lock, so they are reconfigured
        // together.
        try {
            frontEnd.lock();
            getFrontEnd().setConfiguration(props, overrides);
            getBackEnd().setConfiguration(props, overrides);
        } finally {
            frontEnd.unlock();
        }
    }
    /** Gets the default configuration properties */
    public Properties getDefaultConfiguration() {
        return PropertiesUtil.mergeProperties(
                getBackEnd().getDefaultConfiguration(),
                getFrontEnd().getDefaultConfiguration());
    }
    //
    // methods
    //
    /**
     * Gets the back end used in this instance of the topology.
     *
     * @return org.obnevex.log2.topology.common.BackEnd
     */
    public BackEnd getBackEnd() {
        return backEnd;
    }
    /**
     * Gets the front end used in this instance of the topology.
     *
     * @return org.obnevex.log2.topology.common.FrontEnd
     */
    public FrontEnd getFrontEnd() {
        return frontEnd;
    }
    /** Loads the configuration from the given file and applies it. */
    public final void setConfiguration(String filename, Properties overrides) throws IOException {
        File file = new File(filename);
        // A missing or unreadable file throws IOException before any end is reconfigured.
        setConfiguration(PropertiesUtil.loadPropertiesFromFile(file), overrides);
    }
    /**
     * Platform line separator, so the toString layout differs between systems.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Composes a multi-line string that shows the front and back ends.
     * starts with topology name.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getName() + "[");
        sb.append(LINE_SEPARATOR);
        sb.append(Util.indentString("frontEnd=" + frontEnd.toString()));
        sb.append(LINE_SEPARATOR);
        sb.append(Util.indentString("backEnd=" + backEnd.toString()));
        sb.append(LINE_SEPARATOR);
        sb.append("]");
        return sb.toString();
    }
    /*
     * Recreates the transient counter on deserialization.
     */
    private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
        // The counter is transient, so a fresh one is made here; counts are not carried over,
        // while the front and back ends come from the stream.
        reentrantCounter = new ReentrantCounter();
        is.defaultReadObject();
    }
}
