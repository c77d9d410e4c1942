/*
 * Chooses how a payload value prints based on its key: levels go through LogLevel's formatter,
 * timestamps print as dates, class names can be shortened, throwables print as stack traces, and
 * anything else prints through toString.
 */
package org.obnevex.log2.component.terminate.format;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.obnevex.log2.core.LogLevel;
import org.obnevex.log2.core.LogPayload;

/**
 * <p>How one payload entry prints in a {@link FreeFormatter} pattern.
 * The option <code>SHORT</code> gives a timestamp as a time of day and a class
 * without its package.
 */
public class PayloadFormatter
{
    public static final String SHORT = "SHORT";

    /**
     * <p>Formats the <code>value</code> of the payload entry <code>key</code>.
     *
     * @param value the entry's value
     * @param key the entry's key
     * @param options the options of the tag, or <code>null</code>
     * @return the text to print
     */
    public static Object formatEntry( Object value, String key, String options )
    {
        boolean isShort = SHORT.equals(options);

        // A level value that is not an Integer falls through to the generic cases below.
        if ( LogPayload.LEVEL.equals(key) && value instanceof Integer )
            return LogLevel.formatter.toString( (Integer)value );

        if ( LogPayload.TIMESTAMP.equals(key) )
        {
            // TimestampDecorator stores a Date, FlyweightLogger a Long.
            Date date = null;
            if ( value instanceof Date )
                date = (Date)value;
            else if ( value instanceof Long )
                date = new Date( ((Long)value).longValue() );
            // A new SimpleDateFormat is made on each call because instances are not safe to share
            // between threads. A timestamp of any other type falls through to toString.
            if ( date != null )
                return new SimpleDateFormat( isShort ? SHORT_TIME : LONG_DATE ).format(date);
        }

        if ( LogPayload.CLASS.equals(key) && isShort )
        {
            String name = value.toString();
            // Keeps the text after the last dot, so a.b.Name gives Name. A name without dots gives
            // -1 from lastIndexOf, so the whole name is kept.
            return name.substring( name.lastIndexOf('.') + 1 );
        }

        if ( value instanceof Throwable )
        {
            StringWriter sw = new StringWriter();
            ((Throwable)value).printStackTrace( new PrintWriter(sw) );
            return sw.toString();
        }

        // value must not be null when the code reaches this point.
        return value.toString();
    }

    static final String SHORT_TIME = "HH:mm:ss.SSS";
    static final String LONG_DATE = "yyyy-MM-dd HH:mm:ss.SSS";
}
