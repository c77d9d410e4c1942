/*
 * Builds FreeFormatter instances for topologies and supplies two format strings, a short default
 * and a full one with many event fields. getFreeFormatter never throws; it logs the failure and
 * returns null, so callers must check for null.
 */
package org.obnevex.log2.topology.common;

import org.obnevex.log2.component.terminate.format.FormatException;
import org.obnevex.log2.component.terminate.format.FreeFormatter;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Used to deal with some common functionality for creating topologies.
 */
public class TopologyUtil  {

    private static Logger logger = LogFactory.getLogger();

    /**
     * Creates a FreeFormatter for the given format.
     *
     * @return an instance of a FreeFormatter, or null if it could not be created
     */
    public static FreeFormatter getFreeFormatter(String format) {
        // A FormatException is logged as a warning, while any other Throwable, including Errors,
        // is logged as an error; both then fall through to return null.
        try {
            return new FreeFormatter(format);
        } catch (FormatException ex) {
            LogTools.warn(logger, "Could not create FreeFormatter (format=" + format + ")", ex);
        } catch (Throwable t) {
            LogTools.error(logger, "An unexpected exception was thrown when creating FreeFormatter (format=" + format + ")", t);
        }
        return null;
    }

    /**
     * Short layout: level, SHORT timestamp, class and text, then stack trace and throwable, each
     * on its own labelled line.
     */
    public static final String DEFAULT_FREE_FORMAT =
              "{${level}: }"
            + "{${timestamp(SHORT)} }"
            + "{[${class}] }"
            + "{${text}}"
            + "{\nSTACKTRACE: ${stacktrace}}"
            + "{\nTHROWABLE: ${throwable}}"
            ;

    /**
     * Same frame as the default, but with the plain timestamp and every other field in brackets
     * before the text.
     */
    public static final String FULL_FREE_FORMAT =
              "{${level}: }"
            + "{${timestamp} }"
            + "{[${jvm.name}] }"
            + "{[${category}] }"
            + "{[${type}] }"
            + "{[${trace}] }"
            + "{[${resource}] }"
            + "{[${thread}] }"
            + "{[${package}] }"
            + "{[${class}] }"
            + "{[${method}] }"
            + "{[${host.address.ip}] }"
            + "{[${host.name}] }"
            + "{[${sequence.number}] }"
            + "{[${universal.id}] }"
            + "{[${surrogate}] }"
            + "{[${extra}] }"
            + "{${text}}"
            + "{\nSTACKTRACE: ${stacktrace}}"
            + "{\nTHROWABLE: ${throwable}}"
            ;

}
