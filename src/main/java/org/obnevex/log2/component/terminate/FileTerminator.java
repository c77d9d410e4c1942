package org.obnevex.log2.component.terminate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.Util;

/**
 *
 * Direct {@link LogEvent} data to a file.
 * The file can be appended to or over written (<code>default</code>).
 * This log terminator uses the {@link LogFormatter} in it's super class.
 *
 */
public class FileTerminator
    extends AbstractLogTerminator
{
    /**
     * <p>Create a new {@link FileTerminator}.
     * Default filename {@link #DEFAULT_FILENAME} is used and
     * {@link #setAppend(boolean) setAppend(false)} is called.
     *
     */
    public FileTerminator()
    {
        // DEFAULT_FILENAME is relative; prepare() opens it through getAbsolutePath(), which
        // resolves it against the current working directory.
        this(DEFAULT_FILENAME);
    }


    /**
     * <p>Create a new {@link FileTerminator}.
     * The file <code>file</code> is used and {@link #setAppend(boolean) setAppend(false)}
     * is called.
     *
     */
    public FileTerminator( File file )
    {
        // Without appending, an existing file is truncated when the first event is stored.
        this(file, false);
    }


    /**
     * <p>Create a new {@link FileTerminator}.
     * The file <code>file</code> is used and {@link #setAppend(boolean)} is 
     * called.
     * 
     * @param file the file to write to
     * @param append append state
     *
     */
    public FileTerminator( File file, boolean append )
    {
        setFile(file, append);
    }


    /**
     * <p>Create a new {@link FileTerminator}.
     * The file with name <code>filename</code> is used and
     * {@link #setAppend(boolean) setAppend(false)} is called.
     *
     */
    public FileTerminator( String filename )
    {
        this( new File(filename) );
    }



    /**
     * <p>Set data to be output to a file with name <code>filename</code>
     * using the current append state.
     *
     * @see #setFile(File, boolean)
     *
     */
    public void setFile( String filename )
    {
        setFile( new File(filename) );
    }



    /**
     * <p>Set data to be output to a file with name <code>
     * filename</code> and append state <code>append</code>.
     *
     * @see #setFile(File, boolean)
     *
     */
    public void setFile( String filename, boolean append )
    {
        setFile( new File(filename), append );
    }

    /**
     * <p>Set data to be output to a file <code>f</code>.
     * The current append state is used.
     *
     * @see #setFile(File, boolean)
     *
     */
    public void setFile( File f )
    {
        setFile( f, append );
    }


    /**
     * <p>Set data to be output to a file <code>f</code>.
     * If the file exists and the <code>append</code> is set to
     * <code>true</code> then the output will be appended to
     * the end of the file.
     * <p>Any currently open stream is closed; the new file
     * is opened when the next log event is stored.
     *
     * @param f the file where output will be written
     * @param append appending flag
     *
     */
    public synchronized void setFile( File f, boolean append )
    {
        try {
            // Closing the PrintWriter also closes os beneath it; closing an already closed
            // FileOutputStream again has no effect.
            if ( writer != null )
            {
                writer.close();
                writer = null;
            }
            if ( os != null )
            {
                os.close();
                os = null;
            }
        } catch ( java.io.IOException ex ) {
            LogTools.warning( logger,
                "" + this + "(exception occurred closing down close down)",
                ex );
        }

        // working is reset so a terminator stopped by an earlier open or write error resumes with
        // the new file; ready false defers opening to the next store().
        file = f;
        working = true;
        ready = false;
        
        // setAppend takes the same lock, which is reentrant, so this call does not block.
        setAppend(append);
    }


    /**
     * <p>Set the append state.
     * If appending is switched on then the next time a save
     * is initiated the existing data will be appended to.
     *
     * @param b the new append state
     *
     */
    public synchronized void setAppend( boolean b )
    {
        append = b;
    }


    /**
     * <p>Output the data in <code>result</code>.
     * The <code>result</code> {@link Object} will output using
     * {@link PrintWriter#println(Object)}.
     * If an error ocurrs no more log requests will be processed.
     *
     * @param result object for output
     *
     */
    public synchronized void store( Object result )
    {
        // The file is opened lazily on the first event after construction, setFile or
        // deserialisation.
        if ( ! ready )
            prepare();

        // After a failed open prepare() still sets ready, so writer stays null and this check
        // keeps the println below from being reached; the open is not retried until setFile.
        if ( ! working )
            return;

        writer.println( result.toString() );

        // PrintWriter never throws IOException; checkError flushes and reports its sticky error
        // flag, so one failure stops all later stores until setFile.
        if ( writer.checkError() )
        {
            working = false;
            LogTools.error( logger,
                "" + this + " had an error in print writer writing a log event.");
        } else
            working = true;
    }


    /**
     * <p>{@inheritDoc}
     * <p>This method returns {@link #isWorking()} to 
     * indicate that logging is possible.
     *
     * @return logging state, <code>true</code> if logging
     *
     */
    public boolean isLogging()
    {
        return isWorking();
    }


    /**
     * <p>Indicates whether this {@link FileTerminator} is in a working
     * state or not.  If <code>false</code> is returned
     * then the instance needs to be reset and is probably
     * very confused about it's current state.
     *
     * @return <code>true</code> if this {@link FileTerminator}
     * is working.
     *
     */
    public boolean isWorking()
    {
        return working;
    }


    /**
     * <p>Selects the current file specified and opens the output
     * streams to this file.  If this method fails 
     * {@link #isWorking()} returns <code>false</code>.
     *
     */
    void prepare()
    {
        try {
            // true opens at the end of an existing file, false truncates it.
            os = new FileOutputStream(file.getAbsolutePath(), append);
            // Auto flush makes each println reach the file immediately instead of waiting in a
            // buffer.
            writer = new PrintWriter(
                os,         // output stream
                true        // auto flush lines
                );
        } catch ( IOException ex ) {
            working = false;
            LogTools.warning( logger,
                 "" + this + "(cannot prepare file for writing)",
                ex);
        }

        ready = true;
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

        sb.append("FileTerminator[");
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "file="+file.toString() ) );
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "working="+working ) );
        sb.append(LINE_SEPARATOR);
        sb.append( Util.indentString(
            "super="+super.toString() ) );
        sb.append(LINE_SEPARATOR);
        sb.append("]");

        return sb.toString();
    }


    boolean working = true;     // initially working
    boolean ready = false;
    boolean append = false;
    File file;
    /**
     * The streams are not serialised; readObject resets the flags so the file is reopened on the
     * first store after deserialisation.
     */
    transient PrintWriter writer = null;
    transient FileOutputStream os = null;
    public static final String DEFAULT_FILENAME = "log.out";


    static final String LINE_SEPARATOR = 
        System.getProperty("line.separator");
    private static Logger logger = 
        LogFactory.getLogger();


private void readObject( ObjectInputStream in )
    throws IOException, ClassNotFoundException
{
    in.defaultReadObject();

    // Clears any failure state carried in the serialised form; with ready false the next store()
    // calls prepare(), since writer and os come back null.
    working = true;     // initially working
    ready = false;
}
}
