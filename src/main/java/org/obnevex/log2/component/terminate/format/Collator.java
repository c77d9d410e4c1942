package org.obnevex.log2.component.terminate.format;

/**
 *
 * Output from a parser is collated using the {@link Collator} before
 * being formatted back into the requested output format.
 * <p>
 */
public interface Collator
{

    /**
     * <p>Append data to the collator which must be output as plain-text.
     *
     * @param text the text to append
     *
     */
    public void append( Object text );


    /**
     * <p>Append data to the collator which represents data from the
     * standard tag referenced by the {@link String} <code>tagname</code>.
     * The tagname is the unprefixed version of the tagname.
     * The string should not be used for output and it should not be modified
     * in anyway.
     * There is no guarantee that this method will be called. Nethertheless a
     * {@link Collator} must be able to deal with the situation us.
     * <p>If <code>value</code> is <code>null</code> then the tag has no registered value.
     *
     * @param value the string represention of the object
     * @param tagname the tagname referring to the payload object
     *
     */
    public void append( Object value, String tagname );

}
