package org.obnevex.log2.component.terminate.format;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 *
 * <p>Used by {@link FreeFormatter FreeFormatter} to parse a
 * format {@link String}.
 * The main methods used are {@link #parse(String)}.
 * The static fields are used internally to
 * keep track of what's been extracted from the input string
 * while {@link #parse(String)} is running.
 * <p>
 */
class Parser
{
    /**
     * TAG_CLOSE and CONDITIONAL_TEXT_CLOSE are the same "}"; which one a brace closes depends only
     * on where the parser is.
     */
    public static final String TAG_OPEN = "${";
    public static final String TAG_CLOSE = "}";

    public static final String CONDITIONAL_TEXT_OPEN = "{";
    public static final String CONDITIONAL_TEXT_CLOSE = "}";

    public static final String OPTIONS_OPEN = "(";
    public static final String OPTIONS_CLOSE = ")";


    /**
     * <p>Parse output as described by this class' class description
     * and return the result as array of {@link Item Item's}.
     *
     * @param text the source text to parse as described by this class' class description
     * @exception FormatException when there is an error while parsing
     *
     */
    public static synchronized Item[] parse ( String text )
        throws FormatException
    {
        // All parse state lives in static fields, so parse is synchronized on the class; any other
        // route into process() must hold the same lock or concurrent parses overwrite each other.
        Parser.text = text;

        if ( text == null )
            throw new FormatException("Text to parse is null");

        items = new ArrayList();
        ft = new FormatTokenizer(text);

        // Primes the first token. Every process method expects ft to hold its current token on
        // entry and leaves it on the first token after what it consumed.
        ft.nextToken();
        process();

        return toArray();
    }


    /**
     * <p>Process everything.
     *
     */
    static void process()
        throws FormatException
    {
        while ( ! ft.eof )
        {
            // A plain run outside any group becomes a non-conditional item; "a${b}" gives the item
            // "a" and then a tag item for b.
            if ( ft.isPlainText )
            {
                items.add(
                    new Item( false, ft.token, null ) );
                ft.nextToken();
                continue;
            }

            if ( ft.token.equals( CONDITIONAL_TEXT_OPEN ) )
            {
                ft.nextToken();
                // we process a conditional text within braces
                // then proceed to advance the token and do the
                // whole thing again

                // first clear all conditional text fields
                clearConditionalTextFields();

                // The fields were cleared first so options or text from an earlier group do not
                // leak into this one, e.g. SHORT from ${class(SHORT)} onto a later ${thread}.
                processConditionalText();

                items.add(
                    new Item( true, null, // we have a cdt. maybe...
                    new ConditionalText( ctext_tagName, ctext_options,
                        ctext_preText, ctext_postText) )
                    );

                continue;
            }

            // A bare ${tag} becomes a conditional item with no pre or post text, so an absent
            // value prints nothing.
            if ( ft.token.equals( TAG_OPEN ) )
            {
                ft.nextToken();
                clearConditionalTextFields();
                processTag();

                // otherwise the conditional text was specified in something like the following:
                // ${tagname}
                items.add(
                    new Item( true, null, // we have a cdt. maybe...
                    new ConditionalText( ctext_tagName, ctext_options,
                        ctext_preText, ctext_postText) )
                    );

                continue;
            }

            // A "}", "(" or ")" outside a group is an error; "a)b" fails here at ")". A backslash
            // before it makes it plain text.
            throw new FormatException(
                "Expected \""+CONDITIONAL_TEXT_OPEN+"\" or "
                +"\""+TAG_OPEN+"\" instead of "+ft.token  );
        }
    }


    static void processConditionalText()
        throws FormatException
    {
        // see if we have a tag or just simple conditional text

        if ( ft.eof )
            throw new FormatException(
                "Expected conditional text area following "
                +"\""+CONDITIONAL_TEXT_OPEN+"\""  );

        if ( ! ft.isPlainText )
            // that means we're dealing with a token which forms grammar
            if ( ft.token.equals(CONDITIONAL_TEXT_CLOSE) )
            {
                // the conditional text area was specified in something like
                // the follwoing { }
                ft.nextToken();
                return;
            }

        // if we get here the next token is enclosing text

        StringBuffer sb = new StringBuffer();

        // Everything up to the first "${" is pre-text, grammar tokens included, so every group but
        // "{}" must contain a tag. "{[${thread}] }" gives pre "[", tag "thread" and post "] ".
        while (true)
        {
            if ( ft.eof )
                throw new FormatException(
                    "Unexpected end-of-string in conditional text area"
                    +" following \""+CONDITIONAL_TEXT_OPEN+"\"" );
            if ( ft.token == null )
                throw new FormatException(
                    "Expected non-null token while processing"
                    +" pre-text in conditional text area." );
            if ( ! ft.isPlainText )
                if ( ft.token.equals(TAG_OPEN) )
                {
                    // we have a tag specifier - process it
                    ctext_preText = sb.toString();

                    ft.nextToken();
                    processTag();
                    break;
                }

            sb.append(ft.token);
            ft.nextToken();
        }

        // the tag has been processed; collect the post-text up to the closing "}"
        sb = new StringBuffer();

        // Post-text runs to the first unescaped "}", and a second "${" is kept as literal text;
        // "{${a} ${b}}" takes " ${b" as post-text and the last "}" then fails in process().
        while (true)
        {
            if ( ft.eof )
                throw new FormatException(
                    "Unexpected end-of-string in conditional text area"
                    +" following tag\""+TAG_OPEN+ctext_tagName
                    +CONDITIONAL_TEXT_CLOSE+"\""  );

            if ( ft.token == null )
                throw new FormatException(
                    "Expected non-null token while processing"
                    +" post-text in conditional text area." );

            if ( ! ft.isPlainText )
            if ( ft.token.equals(CONDITIONAL_TEXT_CLOSE) )
            {
                ctext_postText = sb.toString();
                ft.nextToken();
                break;
            }

            sb.append(ft.token);
            ft.nextToken();
        }
    }


    static void processTag()
        throws FormatException
    {
        // checks for a tag which actually looks like our tag
        // specified as follows:  ${tag( options )}

        if ( ft.eof )
            throw new FormatException(
                "Expected tag specifier"+" following \""+TAG_OPEN+"\""  );

        // The tag name must be plain text, so "${}" fails here.
        if ( ! ft.isPlainText )
            throw new FormatException(
                "Expected tag specifier following"+" \""+TAG_OPEN+"\"."
                +"  \""+ft.token+"\" is an illegal tag name"  );

        // The name is the whole plain run up to the next delimiter, spaces included: "${ level }"
        // looks up " level ".
        ctext_tagName = ft.token;
        ft.nextToken();

        if ( ft.eof )
            throw new FormatException(
                "Unexpected end-of-string"
                +" after tag specifier \""+ctext_tagName+"\"" );

        // check if theres any options specified
        if ( ! ft.isPlainText )
            if ( ft.token.equals(OPTIONS_OPEN) )
            {
                // process tag options
                ft.nextToken();
                processTagOptions();
            }

        if ( ! ft.isPlainText )
            if ( ! ft.token.equals(TAG_CLOSE) )
                throw new FormatException(
                    "Tag specifier for tag \""+ctext_tagName+"\""
                    +" not closed" );

        // Skips the closing "}".
        ft.nextToken();
    }


    /**
     * Options are exactly one token, the plain run up to the next delimiter; "${class(SHORT)}"
     * gives "SHORT", while "${class()}" takes ")" as the options and then fails expecting ")".
     */
    static void processTagOptions()
        throws FormatException
    {
        // there must be something in the options field
        if ( ft.eof )
            throw new FormatException(
                "Unexpected end-of-string"
                +" after options start"
                +" for tag"+" \""+ctext_tagName+"\"" );

        // since there is, we grab the entire opitons string
        ctext_options = ft.token;
        ft.nextToken();

        if ( ft.eof )
            throw new FormatException(
                "Unexpected end-of-string after options end"
                +" for tag"+" \""+ctext_tagName+"\"" );

        if ( ! ft.isPlainText )
            if ( ! ft.token.equals(OPTIONS_CLOSE) )
                throw new FormatException(
                    "Expected \""+OPTIONS_CLOSE+"\""
                    +" to complete options"
                    +" but instead got \""+ft.token+"\"." );

        // advance to the next token so as to get past options
        ft.nextToken();
    }


    /**
     * <p>Clear out the conditional text fields for the next conditional
     * text etc.
     *
     */
    static void clearConditionalTextFields()
    {
        // set to null in case there isn't anything
        ctext_tagName = null;
        ctext_options = null;
        ctext_preText = null;
        ctext_postText = null;
    }


    /**
     * Convert the list {@link #items} into an array of
     * {@link Item} objects.
     *
     * @return an array containing the parsed items
     *
     */
    static Item[] toArray()
    {
        // items is a raw List; every element was added as an Item, so the cast holds.
        Item[] result = new Item[ items.size() ];
        for ( int i = 0; i<items.size(); i++ )
        {
            result[i] = (Item)items.get(i);
        }

        return result;
    }


    //
    // static fields which are altered by methods called when parsing
    //

    static String text;
    static FormatTokenizer ft;
    static List items;

    static String ctext_tagName;
    static String ctext_preText;
    static String ctext_postText;
    static String ctext_options;

    public static final String _ID = "$Id: Parser.java,v 1.2 2000/09/13 03:18:27 dev Exp $";


    /**
     * <p>Representation of components of the formated text.
     * The representation can either by flagged as {@link ConditionalText} or
     * as plain text.
     *
     */
    static class Item
        implements Serializable
    {
        /**
         * A conditional item carries only cdt and a plain one only plainText; toString relies on
         * that pairing.
         */
        public Item(boolean conditional, String plainText, ConditionalText cdt)
        {
            this.conditional = conditional;
            this.plainText = plainText;
            this.cdt = cdt;
        }

        public String toString()
        {
            return "Item"+"["+(conditional?cdt.toString():plainText)+"]";
        }

        final boolean conditional;
        final String plainText;
        final ConditionalText cdt;
    }



    /**
     *
     * Splits the format into tokens using a {@link StringTokenizer},
     * returning sequences of characters representing plain text
     * and {@link #TAG_OPEN TAG_OPEN}, braces and parentheses as grammar
     * items for further processing.
     *
     */
    private static class FormatTokenizer
    {
        private static final String DOLLAR = "$";
        private static final String LCURLY = "{";
        private static final String RCURLY = "}";
        private static final String LPAR = "(";
        private static final String RPAR = ")";
        private static final String BACKSLASH = "\\";

        /**
         * Every delimiter is a single character returned as its own token; "a${b}" splits into
         * "a", "$", "{", "b", "}".
         */
        private static final String DELIMITERS = DOLLAR+LCURLY+RCURLY+LPAR+RPAR
            +BACKSLASH;

        StringTokenizer st;

        public
        FormatTokenizer(String text)
        {
            // returnDelims true keeps the delimiters as tokens, which the whole grammar depends
            // on.
            st = new StringTokenizer( text, DELIMITERS, true );
        }

        /**
         * <p>Advances to the next token recognised by this tokenizer.
         * The token may be a {@link #TAG_OPEN TAG_OPEN} or other grammar
         * token, or it could simply be plain text.
         *
         */
        public void nextToken()
            throws FormatException
        {
            nextToken1();
        }

        /**
         * <p>Advances to the next token recognised by this tokenizer,
         * setting {@link #token}, {@link #isPlainText} and {@link #eof}.
         *
         */
        private void nextToken1()
            throws FormatException
        {
            // All three fields are reset on each call, so token is null exactly when eof is true.
            eof = false;    // initialiaze field

            token = null;
            isPlainText = false;

            String s;   // generic loop work string
            // we grab next item we know about
            if ( lookAhead != null )
                s = lookAhead;
            else {
                // try to get next token
                if ( st.hasMoreTokens() )
                    s = st.nextToken();
                else {
                    eof = true;     // set field
                    return;         // return with token == null
                }
            }

            // The cached token is consumed here, so at most one token is ever held back.
            lookAhead = null;       // reset this field cause we know
                                    // we have grabbed the cached version.
                                    // so we reset the cache

            // test token
            if ( s.equals( BACKSLASH ) )
            {
                // we ignore a back slash
                // so that the nex tthing in the string gets
                // displayed as is.
                if ( st.hasMoreTokens() )
                {
                    // The next raw token is taken as plain text whatever it is, so "\}" prints
                    // "}". A backslash at the very end is an error.
                    token = st.nextToken();
                    isPlainText = true; // taking backslash out
                                        // informs end user of this object so that
                                        // they know this is plain text
                } else
                    throw new FormatException( "Expected characted after backslash" );

                return;
            }

            // Only "$" directly followed by "{" opens a tag; otherwise "$" is plain text and the
            // token after it is cached for the next call, e.g. "$5" gives "$" then "5".
            if ( s.equals( DOLLAR ) )
            {
                // need to check next token
                if ( st.hasMoreTokens() )
                {
                    lookAhead = st.nextToken();
                    if ( lookAhead.equals( LCURLY ) )
                    {
                        lookAhead = null;   // we're using the result

                        // two strings match, so we're a tag
                        token = TAG_OPEN; // set field
                        isPlainText = false; // set field

                        return; // return with token set

                    } else {
                        token = DOLLAR;     // the '$' matched
                        isPlainText = true; // set field
                        return; // return with token set
                    }
                } else {
                    // we just got a single dollar when
                    // all the way tot he end of file

                    // we assume plain text
                    token = DOLLAR;
                    isPlainText = true; // set field
                    return;
                }
            }

            // anything left is either grammar or just plain text
            if ( s.equals(LCURLY)
                || s.equals(RCURLY)
                || s.equals(RPAR)
                || s.equals(LPAR) )
            {
                // Braces and parentheses are grammar; every other token is plain text.
                token = s;
                isPlainText = false;

            } else {
                token = s;
                isPlainText = true;
            }
        }

        String lookAhead = null;
        public String token;
        public boolean isPlainText;
        public boolean eof;
    }
}
