package org.obnevex.log2.topology.common;

import java.util.Properties;

import org.obnevex.log2.component.LogSink;
import org.obnevex.log2.component.initiate.ReentrantNode;
import org.obnevex.log2.component.provider.ClassBasedProvider;
import org.obnevex.log2.component.provider.ReentrantProvider;
import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

public class DefaultFrontEnd extends ReentrantProvider implements FrontEnd {

    static final String PACKAGE = DefaultFrontEnd.class.getPackage().getName();

    private static Logger logger = LogFactory.getLogger();
    ReentrantCounterSource counterSource;
    ClassBasedProvider provider;

    /**
     * Creates the front end; this package is added to the excluded packages.
     *
     * @param excludePackages String[]
     * @param counterSource ReentrantCounterSource
     */
    public DefaultFrontEnd(String[] excludePackages, ReentrantCounterSource counterSource) {
        super(counterSource);
        this.counterSource = counterSource;
        // The caller's exclusions are copied and this package is appended last. For example,
        // {"a.b"} becomes {"a.b", PACKAGE}, and an empty array becomes {PACKAGE}. A null array
        // throws NullPointerException.
        String[] exclude = new String[excludePackages.length + 1];
        System.arraycopy(excludePackages, 0, exclude, 0, excludePackages.length);
        exclude[exclude.length - 1] = PACKAGE;
        this.counterSource = counterSource;
        provider = new ClassBasedProvider(exclude);
        setDelegate(provider);
    }

    /** implements FrontEnd.setFunnel */
    public void setFunnel(LogSink funnel) {
        // Events from the provider's loggers go straight into the given sink, normally the back
        // end's entry node.
        provider.setDestination(funnel, true);
    }
    /** Does nothing; the default front end needs no locking */
    public void lock() {
    }
    /** Does nothing; the default front end needs no locking */
    public void unlock() {
    }
    /** Does nothing; there is nothing to flush */
    public void flush() {
    }
    /** implements getLogger */
    public Logger getLogger() {
        // Each call wraps the logger in a new ReentrantNode sharing the one counter source, so
        // callers never get the same instance twice.
        return new ReentrantNode(counterSource, super.getLogger());
    }
    /** implements getLogger */
    public Logger getLogger(Object callerRef) {
        return new ReentrantNode(counterSource, super.getLogger(callerRef));
    }
    /** getName */
    public String getName() {
        return "No one really wants to know this is the default front end."
                + "Come on ... be a little creative ... maybe use the topology.";
    }
    /** getConfiguration */
    public Properties getConfiguration() {
        // A fresh empty object on each call, so in the topology's merge only the back end
        // contributes.
        return new Properties();
    }
    /** setConfiguration */
    public void setConfiguration(Properties props, Properties overrides) {
    }
    /** getDefaultConfiguration */
    public Properties getDefaultConfiguration() {
        return new Properties();
    }
}
