package org.obnevex.log2.component.terminate.format;

import org.obnevex.log2.component.LogFormatter;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *
 * <p>Basic formatter for standard obnevex Log implementations.
 * The most raw output (prior to formatting in the terminator).
 * The format is specified by the <code>format</code> field.
 *<p>
 * The format is described by a simple syntax similar to a simple
 * subset of Velocity.  
 * </p>
 * The straight text of the message is specified using <code>${text}</code>.  Other 
 * payload items can also be specified using $<code>{</code><i>payload-name</i><code>}</code>.
 * </p>
 * The following example format
 * <tt>
 * <pre>
 * {${level}(${levelName}): }{${timestap} }${payload}{\n}
 * </pre>
 * </tt>
 * Would produce outout with the payload displayed first if it existed,
 * followed by a new line.
 *
 */
public class FreeFormatter
    implements LogFormatter
{
    /**
     * <p>Default constructor.  {@link #setFormat(String) setFormat(String)}
     * must be called before the formatter can be used.
     *
     */
    public FreeFormatter()
    {
    }


    /**
     * <p>Create a new free formatter with the supplied <code>String</code>
     * <code>format</code>.
     * If format is <code>null</code> a format {@link FormatException}
     * will be thrown.
     *
     * @param format the format specifier
     * @exception FormatException on an error parsing <code>format</code>
     *
     */
    public FreeFormatter( String format )
        throws FormatException
    {
        setFormat(format);
    }


    /**
     * <p>Set the format for this formatter.
     *
     * @param format the format specifier
     * @exception FormatException on an error parsing <code>format</code>
     *
     */
    public synchronized void setFormat( String format )
        throws FormatException
    {
        // Rejected before assignment, so the previous format and items stay in place.
        if ( format == null )
            throw new FormatException("Format is null");

        // parse the format now; if parse throws, the previous format and items stay in place
        items = Parser.parse( format );

        this.format = format;
    }


    /**
     * <p>Formats this event using the current format.
     * If formatting fails the default formatter is used instead.
     *
     * @param ev the event to log
     * @return a object which can be handled by the {@link LogTerminator}
     *
     */
    public Object format( LogEvent ev )
    {
        // Any Throwable falls back, including the NullPointerException from items when setFormat
        // was never called.
        try {
            return freeFormat(ev);
        } catch ( Throwable t ) {
            // check back with the formatter factory for a default
            LogTools.warn( logger,
                "Free formatting using format (format="+format+") failed for log event"
                +" (event="+ev+").", t );

            // in default mode do not call format() to prevent recursive
            // formatting().  Instead we must use get the default
            // and call format on that one.

            return defaultFormatter.format(ev);
        }
    }


    /**
     * <p>Preforms free formatting.
     *
     * @return a {@link Collator} holding the formatted log event
     */
    protected Object freeFormat( LogEvent ev )
    {
        // this should also do "incremental lookups" so that we don't keep
        // looking up the same thing over and over.

        // note that we need to get at the original event here because
        // the event passed into this method is most likely already formatted.
        ev = ev.getOriginal();

        // A new collator per event, so results from separate events never share state.
        Collator collator = createCollator();

        //
        // The point of obtaining the original log object is to guarantee
        // that we can get our data from the root object. Obviously
        // this can be changed to work differently
        //


        for ( int i = 0; i<items.length; i++ )
        {
            // Plain items go out as is; conditional items are looked up in the original event's
            // payload by tag name.
            Parser.Item item = items[i];

            if ( ! item.conditional )
                // easy if item is plain text
                collator.append(item.plainText);

            else {
                ConditionalText cdt = item.cdt;
                String key = cdt.getKey();
                Object value = (key == null) ? null : ev.payload.get(key);

                // The tag name travels with the text so a collator can tell which entry produced
                // it; a missing entry still appends an empty string.
                collator.append( cdt.toString(value), key );
            }
        }

        // The Collator itself is returned, not a String; the console and file terminators print it
        // through toString().
        return collator;
    }


    /*
     * <p>Creates a {@link Collator} to be used by
     * {@link #freeFormat(LogEvent)}.
     * <p>Can be overriden to produce a custom collator.
     *
     * @return a new collator
     *
     */
    protected Collator createCollator()
    {
        return new TextCollator();
    }


    public String toString()
    {
        return "FreeFormatter[format=\""+format+"\"]";
    }


    /**
     * Captured when this class loads; later FormatterFactory.setFormatter calls do not change it.
     */
    static LogFormatter defaultFormatter =
        FormatterFactory.getFormatter();

    private String format = null;
    private Parser.Item[] items;

    private static Logger logger =
        LogFactory.getLogger();
}
