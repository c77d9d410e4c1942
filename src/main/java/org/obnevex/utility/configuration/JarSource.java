package org.obnevex.utility.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Class which represents a properties resource embedded in the application.
 */
public class JarSource extends ConfigurationSource
{

	/**
	 * Properties for this Jar
	 */
	protected Properties p = null;

	/**
	 * Initializes the configuration and loads the resource.
	 *
	 * @param  jarName  String  name of the resource to load properties from
	 */
	public JarSource(String jarName)
	{
		super(jarName);
		// Loaded here so lookups work without a loadProperties call first. In a
		// ClassLoaderConfigurationSource this returns false, its loader not yet set, and its own
		// constructor loads.
		loadProperties();
	}


	/**
	 * This method returns the property objects associated to the passed in
	 * default for the composite provider
	 *
	 * @return  Hashtable  The back end storage
	 */
	public Hashtable getProperties()
	{
		return p;
	}

	/**
	 * This method returns the property objects associated to the passed in
	 * default for the composite provider
	 *
	 * @param   key   associated with the stringName
	 *
	 * @return  Object  The value associated with the key
	 */
	public Object getProperty(Object key)
	{
		return p.get(key);
	}


    public Object getKey(Object value)
    {
    	// contains checks values, not keys. A null value throws NullPointerException, and with
    	// duplicate values the first key enumerated wins.
    	if ( ! p.contains(value) )
    		return null;

    	Enumeration enumeration = p.keys();
    	Object key = null;

    	while (enumeration.hasMoreElements())
    	{
    		key = enumeration.nextElement();

    		if ( value.equals(p.get(key)) )
    			return key;
        }

        // This should never occur else we are not serializing access to the list
        throw new RuntimeException("The key was present and now its not!");
    }

	/**
	 * Allows the user to set the properties
	 *
	 * @param   key    object to add to the properties overwriting any existing
	 *
	 * @param   value  object to add to the properties overwriting any existing
	 *
	 * @return  boolean was it changes?
	 */
	public boolean addProperty(Object key, Object value)
	{
		if (key == null)
			throw new IllegalArgumentException("Cannot add a property with a  null key");
		if (!(key instanceof String))
			throw new IllegalArgumentException("Cannot add a property with a  key which is not a string");

		if (value == null)
			throw new IllegalArgumentException("Cannot add a property with a  null value");
		if (!(value instanceof String))
			throw new IllegalArgumentException("Cannot add a property with a  value which is not a string");


        {
			// Added entries live only in memory. saveProperties writes nothing, and the next
			// loadProperties replaces p, discarding them.
			p.put(key, value);
		}

		return true;
	}

	/**
	 * Allows the user to set the entire hashtable to a different value
     *
     * @param   properties  Hashtable   set properties as the new store
     *
     * @return  boolean     was it successful, if the what you set is not correct and the type
     *                      is incorrect then it fails.
     */
	public boolean setProperties(Hashtable properties)
	{
		if (properties == null)
		{
			return false;
		}

		// Any exception during conversion returns false and leaves p unchanged.
		try
		{
            {
            	Properties prop = 
                    Configuration.convertToProperties(properties);

            	p = prop;
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/**
	 * This method determines if the datastore contains the
     * key value.
	 *
	 * @param   key object to lookup in the hash table
	 *
	 * @return  boolean wether or not the key was in the store
	 */
	public boolean containsProperty(Object key)
	{
		return p.containsKey(key);
	}

	/**
	 * This method removes the property store under the
	 * passed in key.
	 *
	 * @param   key object to remove from the hash store
	 *
	 * @return  boolean wether or not it was successful
	 */
	public boolean removeProperty(Object key)
	{
        {
			p.remove(key);
		}

		return true;
	}

	/**
	 * @see  org.obnevex.utility.configuration.ConfigurationSource#getKeys
	 */
	public java.util.Enumeration getKeys()
	{
		return p.keys();
	}

	/**
	 * Never out of date.
	 */
	public boolean isOutOfDate()
	{
		// Can not reload internal jars
		return false;
	}

	/**
	 * loads the the properties from the named resource
	 *
	 * @return  boolean was it successful?
	 */
	public boolean loadProperties()
	{
	    // The source name is the resource path, resolved through the system class loader, so
	    // resources visible only to other class loaders are not found. A missing resource throws
	    // instead of returning false.
	    InputStream in = ClassLoader.getSystemResourceAsStream( getName() );

	    if (in == null)
	    	throw new IllegalArgumentException(
	    			"Unable to get InputStream for resource '"+getName()+"'");

		// A fresh table replaces the old one, so a reload drops entries added since the last load.
		p = new Properties();

        {
			try
			{
				p.load(in);
			}
			catch (IOException e)
			{
				throw new IllegalArgumentException(
						"Unable to load properties file '"+name+"'");
			}
			finally
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		return true;
	}

	/**
	 * Nothing is saved, the resource is read only.
	 *
	 * @return  boolean success?
	 */
	public boolean saveProperties()
	{
		boolean noErrors = true;

		return noErrors;
	}


    /**
     * Main for testing purposes only
     *
     */
    public static void main(String [] arg)
    {
        // The first argument is the resource name.
        JarSource jarSource = new JarSource(arg[0]);

        System.out.println("The contents of JarSource "+jarSource.getName());
        System.out.println(jarSource.toString());
    }


}
