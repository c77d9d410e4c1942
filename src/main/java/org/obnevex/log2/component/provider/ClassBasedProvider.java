/*
 * Keeps a table of loggers keyed by class name; each logger is created on the first request and
 * reused after that. The class comes from a stack walk or from the object or Class the caller
 * passes in. All loggers forward to one destination sink, which can be swapped for new loggers
 * only or for all of them.
 */
package org.obnevex.log2.component.provider;

import java.util.Hashtable;
import java.util.Iterator;

import org.obnevex.log2.component.LogSink;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.stack.StackFrame;
import org.obnevex.nursery.stack.StackTrace;

/**
 * Hands out one logger per calling class; their events go into the destination sink.
 * The calling class is the first one on the stack outside the excluded packages,
 * log2's core and this package.
 */
public class ClassBasedProvider implements LogProvider {
    public static final String OUR_PACKAGE = "org.obnevex.log2.component.provider";
    public static final String CORE_PACKAGE = "org.obnevex.log2.core";
    public static final String UNDEFINED = "<undefined>";

    String[] skip;
    LogSink destination;
    Hashtable loggers = new Hashtable();

    public ClassBasedProvider(String[] excludePackages) {
        // Two slots are added for the core package and this package; for example, one excluded
        // package gives a three-element skip array.
        skip = new String[excludePackages.length + 2];
        System.arraycopy(excludePackages, 0, skip, 0, excludePackages.length);
        skip[skip.length - 2] = CORE_PACKAGE;
        skip[skip.length - 1] = OUR_PACKAGE;
    }

    /**
     * Loggers handed out from now on send to the sink; with updateLoggers the loggers
     * already handed out do too.
     */
    public synchronized void setDestination(LogSink sink, boolean updateLoggers) {
        destination = sink;
        if(!updateLoggers) { return; }
        Iterator iter = loggers.values().iterator();
        while(iter.hasNext()) {
            ((ClassLogger)iter.next()).destination = sink;
        }
    }

    public Logger getLogger() {
        StackFrame sf = new StackTrace().getInvokingStackFrame(skip);
        // When no frame qualifies, all such callers share the one logger stored under UNDEFINED.
        return getLoggerFor(sf == null ? UNDEFINED : sf.getClassName());
    }

    public Logger getLogger(Object callerRef) {
        // A Class is used as given and any other object by its runtime class, so callerRef must
        // not be null.
        Class cls = (callerRef instanceof Class) ? (Class)callerRef : callerRef.getClass();
        return getLoggerFor(cls.getName());
    }

    public String getName() {
        return "Class Based Provider";
    }

    /**
     * Shares the lock with setDestination, so no logger is created mid-update with the old
     * destination, and two threads asking for the same class get the same logger.
     */
    synchronized Logger getLoggerFor(String className) {
        ClassLogger logger = (ClassLogger)loggers.get(className);
        if(logger == null) {
            logger = new ClassLogger(className, destination);
            loggers.put(className, logger);
        }
        return logger;
    }

    /**
     * The logger of one class.
     */
    static class ClassLogger implements Logger {
        final String className;
        volatile LogSink destination;

        ClassLogger(String className, LogSink destination) {
            this.className = className;
            this.destination = destination;
        }

        public void log(LogEvent ev) {
            // The volatile field is read once, so a concurrent change cannot slip in between the
            // null check and the call. With no destination set, the event is dropped.
            LogSink sink = destination;
            if(sink != null) { sink.log(ev); }
        }

        public String toString() {
            return "ClassLogger[class=" + className + "]";
        }
    }
}
