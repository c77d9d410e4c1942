package org.obnevex.log2.component.terminate;

import org.obnevex.log2.component.LogFormatter;
import org.obnevex.log2.component.LogSink;
import org.obnevex.log2.component.terminate.format.FormatterFactory;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.Util;

/**
 *
 * <p>A basic {@link LogTerminator} implementation,
 * allowing log events to be formatted using a {@link LogFormatter}.
 *
 * <p>This terminator is designed to log simple structures, such as {@link String}
 * and {@link StringBuffer}.  It is only relevant if a component within this
 * module is used.  If you provide your own {@link LogFormatter} and storing component,
 * you should use your own terminator.
 *
 * <p>If a {@link LogFormatter} is not provided, the default formatter is obtained from
 * {@link FormatterFactory#getFormatter() FormatterFactory.getFormatter()}.
 *
 * <p>A string version of this component is provided in the
 * terminator's implmentation of
 * {@link Object#toString() Object.toString()}.
 *
 */
public abstract class AbstractLogTerminator
    implements LogSink
{

    /**
     * <p>Create a new {@link AbstractLogTerminator}.
     * This method uses the default LogFormatter, as returned by
     * {@link FormatterFactory#getFormatter() FormatterFactory.getFormatter()}.
     * @see #setDefaultFormatter
     *
     */
    public AbstractLogTerminator()
    {
        // The static default is read when this constructor runs, so a later setDefaultFormatter
        // call leaves this instance's formatter unchanged.
        this(defaultFormatter);
    }

    /**
     * <p>Create a new {@link AbstractLogTerminator}
     * with a {@link LogFormatter}.
     *
     * @param formatter the formatter to use
     *
     */
    public AbstractLogTerminator( LogFormatter formatter )
    {
        // setFormatter is final, so calling it from a constructor cannot reach a subclass
        // override. A null formatter is accepted; log() then passes events on unformatted.
        setFormatter(formatter);
    }

    /**
     * <p>Sets the {@link LogFormatter} to use.
     * The data formated by the {@link LogFormatter} must be in a 
     * format suitible for this terminator or errors will occur.
     * <p>Any {@link LogFormatter} can be set.
     *
     * @param formatter the {@link LogFormatter} to use
     */
    public final void setFormatter( LogFormatter formatter )
    {
        this.formatter = formatter;
    }

    /**
     * <p>Returns the current {@link LogFormatter} as set.
     *
     * @return the current {@link LogFormatter} in use.
     */
    public final LogFormatter getLogFormatter()
    {
        return formatter;
    }

    /**
     * <p>Changes the default {@link LogFormatter} used by 
     * newly created instances of {@link AbstractLogTerminator}.
     * This has no effect on previously created instances
     * of {@link AbstractLogTerminator}.
     *
     * @param formatter the default {@link LogFormatter} to use
     *
     */
    public static final void setDefaultFormatter( LogFormatter formatter )
    {
        defaultFormatter = formatter;
    }

    /**
     * <p>Static reference to the default {@link LogFormatter} to use
     * by newly created instances of {@link AbstractLogTerminator}
     * when a new instance is created with out specifying a formatter.
     * <p>By default this is obtained using 
     * {@link FormatterFactory#getFormatter() FormatterFactory.getFormatter()}.
     */
    static LogFormatter defaultFormatter =
        FormatterFactory.getFormatter();


    /**
     * Null is a legal state here; log() falls back to the pass-through formatter.
     */
    private LogFormatter formatter = null;

    /*
     * <p>Basic formatter that returns the log event as is.
     */
    private static LogFormatter emergencyFormatter =
        new LogFormatter()
        {
            public Object format( LogEvent ev )
            {
                // Returns the event itself, so store() receives a LogEvent rather than formatted
                // text.
                return ev;
            }
        };

    /**
     * <p>Format the object and pass the object to the 
     * implementation's store method.
     * If no formatter is set the event is passed on unformatted.
     *
     * @param ev the event to format and store
     *
     */
    public synchronized void log( LogEvent ev )
    {
        // Read once into a local so the null check and the format call use the same formatter even
        // if setFormatter, which is not synchronized, runs meanwhile.
        LogFormatter formatter = getLogFormatter();

        Object result;
        if ( formatter != null )
            result = formatter.format(ev);
        else
            result = emergencyFormatter.format(ev);

        // store() runs while this terminator's lock is held, so calls reaching it through log()
        // never overlap on one instance.
        store(result);
    }


    /**
     * <p>Store's the object <code>result</code> which has been formated
     * by the terminator's {@link LogFormatter}.
     *
     * @param result the formatted log event
     *
     */
    public abstract void store( Object result );


    /**
     * <p> Returns the <code>String</code> version of this object.
     *
     * @return the <code>String</code> version of this object
     *
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("LogTerminator[");
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString( 
            "formatter="+formatter ) );
        sb.append(LINE_SEPARATOR);
        sb.append("]");

        return sb.toString();
    }

    /*
     * <p>Indicates whether this terminator is currently able to log.
     *
     * @return <code>true</code> if logging is possible.
     *
     */
    public abstract boolean isLogging();


    /**
     * Read once when the class loads.
     */
    static final String LINE_SEPARATOR =
        System.getProperty("line.separator");
}
