package org.obnevex.log2.component.terminate.format;

import org.obnevex.log2.component.LogFormatter;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *
 * <p>Factory for instances {@link LogFormatter} for use with
 * {@link org.obnevex.log2.component.terminate.AbstractLogTerminator AbstractLogTerminator}
 * derivatives created within this package.
 * Terminators outside of this package and using {@link Object} as the
 * data format, generally require very specific formatters.
 * <p>The two formatters returned by the "get" methods provided with
 * this {@link FormatterFactory}, can be set.
 * <p>If the
 * {@link org.obnevex.log2.component.terminate.AbstractLogTerminator AbstractLogTerminator}
 * implementation does not know about
 * a {@link LogFormatter} then
 * {@link org.obnevex.log2.component.terminate.AbstractLogTerminator AbstractLogTerminator}
 * uses a very basic formatter which simply passes on the
 * {@link LogEvent} passed in.
 * </p>
 */
public class FormatterFactory
{
    static LogFormatter freeFormatter;
    static LogFormatter verboseFormatter;


    private static Logger logger;


    /**
     * <p>Creates the default formatters.  If the default free format
     * cannot be parsed the verbose formatter is used as the free formatter.
     *
     */
    static
    {
        // Built first: FreeFormatter, loaded by the next line, takes it as its fallback, and the
        // catch below falls back to it.
        verboseFormatter = new VerboseFormatter();
        freeFormatter = new FreeFormatter();
        // Obtained before the try so the catch can log through it.
        logger = LogFactory.getLogger();

        // Each {...} group prints only when its tag has a value, so an event without a stack trace
        // gets no "STACKTRACE:" line. The option SHORT is passed through to the formatting of the
        // class entry.
        String format = ""
            + "{${level}: }"
            + "{${timestamp} }"
            + "{[${class(SHORT)}] }"
            + "{[${thread}] }"
            + "{${text} }"
            + "{\nSTACKTRACE: ${stacktrace}}"
            + "{\nTHROWABLE: ${throwable}}"
            ;

        try {
            freeFormatter = new FreeFormatter(format);
        } catch ( FormatException fe ) {
            // Falling back keeps freeFormatter non-null, so FREE_FORMATTER always yields a
            // formatter.
            LogTools.warn( logger,
                "Error creating free formatter (format="
                +format+")", fe );

            // use the verbose formatter
            freeFormatter = verboseFormatter;
        }
    }


    /**
     * <p>Free formatter. This formatter allows a format to be specified.
     *
     */
    public static final int FREE_FORMATTER = 1000;

    /**
     * <p>Verbose formatter. This is the default formatter type.
     *
     */
    public static final int VERBOSE_FORMATTER = 2000;


    /**
     * <p>Return a formatter for the default {@link #VERBOSE_FORMATTER} type.
     *
     * @see #getFormatter(int)
     *
     */
    public static LogFormatter getFormatter()
    {
        return getFormatter(VERBOSE_FORMATTER);
    }


    /**
     * <p>Return a {@link LogFormatter} capable of formatting
     * {@link LogEvent} payloads into <code>java.lang.String</code>.
     *
     * @param type the type of formatter
     * @return the requested formatter
     *
     */
    public static LogFormatter getFormatter( int type )
    {
        // Any unknown type is served the verbose formatter.
        switch ( type )
        {
            case FREE_FORMATTER:
                return freeFormatter;

            case VERBOSE_FORMATTER:
            default:
                return verboseFormatter;
        }
    }


    /**
     * <p>Set the <code>formatter</code> corresponding to the supplied
     * <code>type</code>.  The default types are
     * {@link #FREE_FORMATTER} and {@link #VERBOSE_FORMATTER}.
     *<p>
     * <code>null</code> is ignored for the formatter.
     * <p>Once a formatter of a gien type has been set calling
     * {@link #getFormatter(int)} for the appropriate type will return the new
     * formatter.
     * <p>This method will most likely be used to customize the free formatter.
     * However its use is not limited to this.
     *
     * @param type the type of formatter
     * @param formatter the formatter for this formatter type
     *
     */
    public static void setFormatter( int type, LogFormatter formatter )
    {
        // Ignoring null keeps both getters from returning null after a set.
        if ( formatter == null )
            return;

        switch ( type )
        {
            case FREE_FORMATTER:
                // Only later getFormatter calls see the new formatter; references taken earlier,
                // such as the static defaults in AbstractLogTerminator and FreeFormatter, keep the
                // old one.
                freeFormatter = formatter;
                break;

            case VERBOSE_FORMATTER:
                verboseFormatter = formatter;
                break;

            // Unknown types are silently ignored.
            default:
                break;
        }
    }
}
