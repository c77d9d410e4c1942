package org.obnevex.log2.component.terminate.format;

/**
 *
 * <p>Thrown by the parser or formatter if there is an error
 * in the format string.
 * <p>
 *
 */
public class FormatException
    extends Exception
{
    /**
     * Checked exception, so every caller of Parser.parse and FreeFormatter.setFormat must handle a
     * malformed format.
     */
    public FormatException( String msg )
    {
        super(msg);
    }
}
