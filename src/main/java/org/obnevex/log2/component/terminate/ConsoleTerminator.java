package org.obnevex.log2.component.terminate;

import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.Util;

/**
 *
 * Direct {@link LogEvent} data to the console.
 *<p>
 * Options are available to send to standard out, to standard error
 * or both.  By default standard out is logged too.
 * <p>This log terminator uses the {@link LogFormatter} in it's super class.
 *
 */
public class ConsoleTerminator
    extends AbstractLogTerminator
{
    /**
     * <p>Switch stdout on or off depending on <code>b</code>.
     *
     * @param b stdout output switch
     *
     */
    public void setStandardOut( boolean b )
    {
        stdout = b;
    }


    /**
     * <p>Switch stderr on or off depending on <code>b</code>.
     *
     * @param b stderr output switch
     *
     */
    public void setStandardErr( boolean b )
    {
        stderr = b;
    }


    /**
     * <p>Output the data in <code>result</code>.
     * The <code>result</code> {@link Object} should be output is a
     * form best suited for a console.
     *
     * @param result object for output
     *
     */
    public void store( Object result )
    {
        // With both switches on each event is printed twice, once per stream; with both off it is
        // dropped.
        if ( stdout )
            BootstrapLogger.out.println(result.toString());

        if ( stderr )
            BootstrapLogger.err.println(result.toString());
    }


    /**
     * <p>{@inheritDoc}
     * <p>This method returns <code>true</code> if
     * either <code>stdout</code> or <code>stderr</code> has been
     * set to <code>true</code>.
     *
     * @return logging state, <code>true</code> if logging
     *
     */
    public boolean isLogging()
    {
        // Reflects only the two switches, not whether either stream accepts output.
        if ( stdout || stderr )
            return true;
        else
            return false;
    }


    /**
     * <p>Returns the <code>String</code> version of this object.
     *
     * @return the <code>String</code> version of this object
     *
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("Console[");
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "stdout="+stdout ) );
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "stderr="+stderr ) );
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "super="+super.toString() ) );
        sb.append(LINE_SEPARATOR);
        sb.append("]");

        return sb.toString();
    }


    /**
     * A new instance writes to standard out only.
     */
    boolean stdout = true;
    boolean stderr = false;


    static final String LINE_SEPARATOR = 
        System.getProperty("line.separator");
}
