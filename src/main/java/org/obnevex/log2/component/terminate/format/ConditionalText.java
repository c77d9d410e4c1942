package org.obnevex.log2.component.terminate.format;

import java.io.Serializable;

/**
 *
 * <p>Representation of conditional text and tag parsed from format
 * string by the change format string.
 * <p>
 *
 */
class ConditionalText
    implements Serializable
{

    /**
     * <p>Create conditional text object.
     *
     */
    public ConditionalText(String key, String options, String preText, String postText)
    {
        this.key = key;
        this.options = options;
        this.preText = preText;
        this.postText = postText;
    }


    /**
     * <p>Returns the key for this object.
     *
     * @return the key for this object
     *
     */
    public String getKey()
    {
        return key;
    }


    /**
     * <p>Processes the provided string obtained from lookup for the key name
     * contained in the field <code>key</code>.
     * If the value, or its formatted entry, is <code>null</code> then an
     * empty string is returned.
     * Otherwise the formatted value is placed between the pre and post values.
     *
     * @param value the value from the payload entry
     * @return an empty string if <code>value</code> is null, or the
     *     formatted value surrounded by the pre and post text
     *
     */
    public Object toString( Object value )
    {
        // A missing payload entry drops the pre and post text as well, so "{[${thread}] }" prints
        // nothing when there is no thread entry.
        if ( value == null )
            return new String("");

        Object result = PayloadFormatter.formatEntry(value, key, options);

        // A null from formatEntry is treated the same as a missing value.
        if ( result == null )
            return new String("");

        // Null pre or post text counts as empty; pre "[", value "main" and post "] " give "[main]
        // ".
        return new String(
            (preText == null?"":preText)
            +result
            +(postText == null?"":postText)
            );
    }


    private String key = null;
    private String preText = null;
    private String postText = null;
    private String options = null;
}
