package org.obnevex.utility.configuration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.obnevex.nursery.timer.TimerEvent;

/**
 * Configuration source backed by a properties file on disk. It also implements the listener
 * interface, so it can be registered on itself (as main does) and reload or rewrite its own file.
 */
public class FileSource extends ConfigurationSource implements ConfigurationSourceListener
{


	/**
	 * Default file name used when no file name is given.
	 */
	public static final String DEFAULT_FILE_NAME = "Configuration.properties";

	/**
	 * The file being used.
	 */
	private File file = null;


	/**
	 * A value account to represent the last time the file has been modified.
	 */
	private long fileLastModified;


	/**
	 * Data storage used
	 */
	private Properties properties = null;
	/**
	 * Should the file be created if it does not exist?
	 */
	private boolean createFile = false;



    public FileSource()
    {
    	// A null file name falls back to DEFAULT_FILE_NAME, relative to the working directory, and
    	// the file must already exist because creation is off.
    	this(null);
    }


	/**
     * Initialize the FileSource, this will not handle creating file
     * only using existing ones.
     *
     * @param   filename    String  name of the file to load the properties from
     */
    public FileSource( String filename)
    {
        this(filename, false);
    }

   /**
    * Initialize the FileSource, optionally creating the directory path
    * when the file does not exist yet.
    *
    */
    public FileSource( String filename, boolean create)
    {
        // The file name doubles as the source name.
        this(filename, filename, create);
    }

   /**
    * Initialize the FileSource, this will fail if the file does not exist
    * and you do not allow for auto creation.
    *
    * @param    name               Name of the data source.
    *
    */
    public FileSource( String filename, String name, boolean create )
    {
        super(name);

		// Must be set before setFileName, which reads it to choose between creating directories
		// and rejecting a missing file.
		createFile = create;

		setFileName(filename);

		// The store has to exist before loadProperties, which loads into this instance rather than
		// replacing it.
		if (properties == null)
			properties = new Properties();

		// With creation on and no file yet, this returns false and the source starts empty; the
		// result is not checked.
		loadProperties();
	}


	/**
	 * internal method to set the name of the data source file.
	 *
	 */
	private void setFileName(String filename)
	{
		if (filename == null)
			filename = DEFAULT_FILE_NAME;

		file = new File(filename);

		// The else branch covers a missing file without creation and any file that already exists,
		// so an existing file is always checked for readability.
		if ( ! file.exists() && createFile)
		{
			// Only the parent directories are made here; the file itself is first written by
			// saveProperties.
			File pathFile = file.getParentFile();

			// A bare file name has no parent, so nothing needs creating. A failed mkdirs aborts
			// the constructor with an IllegalArgumentException.
			if (pathFile != null && ! pathFile.exists())
				if ( ! pathFile.mkdirs() )
					throw new IllegalArgumentException("Directory '"+pathFile.toString()+"' "+
													   "containing property file did not exist, "+
													   "tried to make it and failed");
		}
		else
		{
			// The passed in file did not exist, noticed are cant create state
			if (! file.exists())
				throw new IllegalArgumentException("File '"+file.toString()+"' does note exist");
			if (! file.canRead())
				throw new IllegalArgumentException("Cannot read the Configuration file '"+file.toString());
			if (! file.canWrite())
				; // TODO: we should mark this as an error but work around it.
		}
	}

    /**
     * Adds a value response pair into the config file, thus if
     * the file is not saved the values will be lost.
     *
     * @param   key     the string representing the key to set
     * @param   value   the value for the key boolean to set
     *
     */
    public boolean addProperty(Object key, Object value)
    {
		// Only String keys and values are accepted, matching what Properties can store. A bad
		// argument throws rather than returning false. An existing key is overwritten, and nothing
		// reaches the file until saveProperties.
		if (key == null)
			throw new IllegalArgumentException("Cannot add a property with a  null key");
		if (!(key instanceof String))
			throw new IllegalArgumentException("Cannot add a property with a  key which is not a string");

		if (value == null)
			throw new IllegalArgumentException("Cannot add a property with a  null value");
		if (!(value instanceof String))
			throw new IllegalArgumentException("Cannot add a property with a  value which is not a string");


		properties.put(key, value);

		return true;
    }



	/**
     * This should be used sparring.
     *
     * @return  Properties      the current collection of properties
     */
    public Hashtable getProperties()
    {
        // Returns the store itself, not a copy, so changes made through it skip the String checks
        // in addProperty.
        return properties;
    }


	/**
     * This method returns the property associated to the passed in
     * key.
     *
     * @param   key the key to search on
     *
     * @return  Object  The value associated with the key
     */
    public Object getProperty(Object key)
    {
        return properties.get(key);
    }

    public Object getKey(Object value)
    {
    	// contains checks values, not keys. A null value throws NullPointerException from
    	// Hashtable. When several keys share the value, the first one the enumeration yields is
    	// returned.
    	if ( ! properties.contains(value) )
    		return null;

    	Enumeration enumeration = properties.keys();
    	Object key = null;

    	while (enumeration.hasMoreElements())
    	{
    		key = enumeration.nextElement();

    		if ( value.equals(properties.get(key)) )
    			return key;
        }

        // This should never occur else we are not serializing access to the list
        throw new RuntimeException("The key was present and now its not!");
    }


	/**
     * This method set the current data store to the passed in properties
     *
     * @param   properties  Hashtable   set this as the new properties (overwrite any existing)
     *
     * @return  boolean     did it load?
     */
    public boolean setProperties( Hashtable properties)
    {
		// A null table leaves the current store in place.
		if (properties == null)
			return false;

		this.properties = Configuration.convertToProperties(properties);

		return true;
    }



	/**
     * This method determines if the datastore contains the
     * key value.
     *
     * @param   key     key object for the hashtables get call
     *
     * @return  boolean did the properties file contain the key?
     */
    public boolean containsProperty( Object key)
    {
		return properties.containsKey(key);
	}


	/**
     * This method removes the property store under the
     * passed in key.  If the file is not saved the changes will
     * be lost.
     *
     * @param   key     object to lookup in the properties hashtable
     *
     * @return  boolean wether or not it was successful
     */
    public boolean removeProperty(Object key)
    {
		// Returns true even when the key was absent.
		properties.remove(key);

		return true;
	}



	/**
     * Method to return the key collection
     *
     * @return  collection of keys for the objects in the data store
     */
	public Enumeration getKeys()
	{
		return properties.keys();
	}


    /**
     * Determines whether the file has been modified since it was last
     * loaded or saved.
     *
     * @return  boolean     current state of the hashtable, is it out of date? true or false
     */
    public boolean isOutOfDate()
    {
        // The stored time is 0 until the first successful load or save, so any existing file reads
        // as out of date before then. A missing file reports 0 from lastModified and so never
        // counts as newer.
        if (fileLastModified < file.lastModified())
            return true;

        return false;
    }


    /**
     * This loads the property file contents into this object.
     *
     * @return  boolean     successful?
     */
    public boolean loadProperties()
    {
		FileInputStream     fis     = null;
        BufferedInputStream bis     = null;

        boolean noErrorsOccured = true;


        // A missing file leaves the store untouched.
        if (! file.exists())
           return false;


		try
		{
            // Create all the required objects
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);

            // The store is emptied first, so a key deleted from the file is gone after a reload.
            properties.clear();
            properties.load(bis);

			// The time is recorded only after a successful load, so a failed load keeps the source
			// out of date.
			fileLastModified = file.lastModified();
		}
		catch (IOException ioe)
		{
            noErrorsOccured = false;   // XXX an error occured
		}
		catch (NullPointerException npe)
		{
            noErrorsOccured = false;   // XXX an error occured
		}
		finally
		{
            // Closing the buffered stream also closes the file stream beneath it. Any failure
            // while closing is ignored.
            try
            {
                bis.close();
            }
            catch (Exception ex)
            {
            }
		}

        return noErrorsOccured;
    }


    /**
     * This allows the configuration object to save the contents into a
     * properties file.
     *
     * @return  boolean     The status of the save
     */
    public boolean saveProperties()
    {
		FileOutputStream     fos   = null;
        BufferedOutputStream bos   = null;

        String headerComment       = null;

        boolean noErrorsOccured    = true;

        // Properties.store writes this as a comment line at the top of the file.
        headerComment = "Updated "+getName();

		try
        {
			// Opening the stream creates the file, or truncates an existing one. If it cannot be
			// opened, the method returns false.
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);

			try
            {
		    	properties.store(bos, headerComment);
	        }
            catch (IOException ex) // the message is printed, then the save fails
            {
                System.err.println("Failed to save properties.  Reason: "+ex.getMessage());
                ex.printStackTrace();
                throw ex;
            }

			fileLastModified = file.lastModified();
		}
		catch (IOException ioe)
        {
            noErrorsOccured = false;
		}
        finally
        {
            try
            { // XXX: Make sure we clean up!
                if (bos != null)
                {
                    bos.flush();
                    bos.close();
                }
            }
            catch (IOException ioe2)
            { }
		}

        return noErrorsOccured;
    }





    //////
	//
	// Timer management
	//
	// On each tick (timerPerformed) the base class handling runs first; if the
	// backing file has disappeared the listeners are asked to save it again.
	//
	/////
    public void timerPerformed( TimerEvent e )
    {
        super.timerPerformed(e);

        // While the file is missing, every tick sends save event 2 to each listener. A source
        // registered on itself rewrites the file from memory.
        if (!file.exists())
        {
            for (int count = 0; count < listeners.length; count++)
            {
                // Listener slots may be null and are skipped.
                if (listeners[count] != null)
                {
                    // 2 is the save event
                    listeners[count].configSourcePerformed( 
                        new ConfigurationSourceEvent(this, ConfigurationSourceEvent.DATA_SOURCE_LOST) );
                }
            }

        }
    }


    /**
     * Method which will listen to the file status changes and peform
     * correct operations when the file changes.
     *
     * @param   dse
     */
    public void configSourcePerformed(ConfigurationSourceEvent dse)
    {
        // ID 1 is reload and ID 2 is save; any other ID is ignored. Failures are only printed.
        switch (dse.getID())
        {
        	case ConfigurationSourceEvent.UPDATE_REQUIRED: // reload event
        		System.out.println("The file has changed reloading");
        		if ( ! loadProperties())
        			System.out.println("Boom error loading the properties");
        		break;

        	case ConfigurationSourceEvent.DATA_SOURCE_LOST: // save event
        		System.out.println("This should not have happend, trying to save Properties");
        		if ( ! saveProperties())
        			System.out.println("Unable to save properties, Ahhhhh!");
        		break;
        }
    }



    /**
     * Demonstration run: the second put on Hello1 overwrites the first. During the first sleep the
     * source is still registered on itself; during the second it is not.
     */
    static public void main(String arg[])
    {
		String fileName = "C:\\Temp\\testproperties.properties";

		FileSource fs = new FileSource(fileName, fileName, true);

		fs.addDataSourceListener(fs, 1000);

		fs.addProperty("Hello", "There");
		fs.addProperty("Hello1", "There1");
		fs.addProperty("Hello1", "There new1");

		fs.saveProperties();

		System.out.println("Sleeping for 20 seconds");
        System.out.println("Properties are:"+fs.toString());
        try
        {
			Thread.sleep(20000);
		}
        catch (Exception e)
        { }
		System.out.println("I am awake now");
        System.out.println("Properties are:"+fs.toString());

		fs.removeDataSourceListener(fs);
		System.out.println("Listeners removed");

		try
        {
			Thread.sleep(20000);
		}
        catch (Exception e)
        { }

		System.exit(-1);
    }

}
