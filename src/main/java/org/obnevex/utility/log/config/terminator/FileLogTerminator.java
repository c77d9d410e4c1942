package org.obnevex.utility.log.config.terminator;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.obnevex.utility.log.config.LogTopologyException;

/**
 * This is a LogTerminator that writes log results to a file.
 *
 */
public class FileLogTerminator extends AbstractOutputStreamLogTerminator
{
    protected boolean _append = true;

    public FileLogTerminator(String filename)
    throws LogTopologyException
    {
        // Field initializers run before this body, so _append is already true here.
        try
        {
            /** open "raw" unbuffered file to be buffered by setBufferSize(...) */
            setLogStream(new FileOutputStream(filename, _append));
        }
        catch(IOException ex)
        {
            throw new LogTopologyException("Could not open file "+filename+
                                            ".  IOException.getMessage()="+
                                            "\""+ex.getMessage()+"\".");
        }
    }

    /**
     * Set the buffer size.
     *
     * This call will wrap the current stream of this log terminator with
     * a BufferedOutputStream.  It will make a best attempt to buffer the
     * underlying stream.  Successive calls to this method may result in double
     * or triple buffering on the stream.
     *
     */
    public void setBufferSize(int size)
    {
        setLogStream( new BufferedOutputStream(getOutputStream(), size) );
    }
}
