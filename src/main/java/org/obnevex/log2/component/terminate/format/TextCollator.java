/*
 * Appends every piece, plain or tagged, to one buffer. Tag names are ignored, so tagged values
 * print as plain text.
 */
package org.obnevex.log2.component.terminate.format;

/**
 * <p>A {@link Collator} gathering the formatted text; {@link #toString()} gives it.
 */
public class TextCollator
    implements Collator
{
    public void append( Object text )
    {
        sb.append(text);
    }

    public void append( Object value, String tagname )
    {
        sb.append(value);
    }

    public String toString()
    {
        return sb.toString();
    }

    private StringBuffer sb = new StringBuffer();
}
