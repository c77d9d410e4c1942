package org.obnevex.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Works directly on the JVM-wide system properties, so every change is seen by the whole process.
 */
public class SystemSource extends ConfigurationSource
{
	public static final String NAME = "SystemSource";

	public SystemSource()
	{
		super(NAME);
	}


	/**
	 * This method returns a HashTable containing the system properties.  This
	 * could save a boat load of memory.
	 *
	 * This method could throw a security exception if you are not
	 * authorized to read all the system properties.
	 *
	 * @return  Hashtable   of the system properties
	 */
	public Hashtable getProperties()
	{
		// System.getProperties returns the live system table, so changes made through it take
		// effect immediately.
		return System.getProperties();
	}


	/**
	 * This method just calls the system properties get method and will return
	 * null if the current system does not contain a property defined with
	 * that name.  This is just a shortcut.
	 *
	 * @param   key     Object representing a String to search on
	 *
	 * @return  Object  the value of the found key or null if not found
	 */
	public Object getProperty(Object key)
	{
		// Non-String keys, including null, return null without a lookup.
		if (key instanceof String)
		{
			return System.getProperty((String)key);
		}

		return null;
	}

	public Object getKey(Object value)
    {
    	Properties props = System.getProperties();
    	// contains checks values. A null value throws NullPointerException, and with duplicate
    	// values the first key enumerated wins.
    	if ( ! props.contains(value) )
    		return null;

    	Enumeration enumeration = props.keys();
    	Object key = null;

    	while (enumeration.hasMoreElements())
    	{
    		key = enumeration.nextElement();

    		if ( value.equals(props.get(key)) )
    			return key;
        }

        // This should never occur else we are not serializing access to the list
        throw new RuntimeException("The key was present and now its not!");
    }

	/**
	 * This method sets the current System properties to the passed in key value pair
	 *
	 * @param   key     Key object representing the key
	 *
	 * @param   value   The new value of the key requested
	 *
	 * @return  boolean was it successful?
	 */
	public boolean addProperty(Object key, Object value)
	{
		if ((key instanceof String) && (value instanceof String))
		{
			Properties sysProps = System.getProperties();
			// put already changes the live table; setProperties then reinstalls that same object.
			sysProps.put(key, value);
			System.setProperties(sysProps);

			return true;
		}

		return false;
	}


	/**
	 * If it is a properties object then use it as is, otherwise
	 * copy the contents of the Hashtable into the properties and then set the
	 * system to them.
	 *
	 * This method could throw a security exception if you are not
	 * authorized to set the system properties.
	 *
	 * @param       properties a collection of properties to use for the system properties
	 *
	 * @return  true    on success and false on failure
	 */
	public boolean setProperties(Hashtable properties)
	{
		if (properties == null)
			return false;

		if (properties instanceof Properties)
		{
			// A Properties argument is installed itself, not copied. It replaces every system
			// property, so keys it lacks are no longer defined.
			System.setProperties((Properties)properties);
	    }
	    else
	    {
			Properties newProps = Configuration.convertToProperties(properties);
			System.setProperties(newProps);
		}

		return true;
	}


	/**
	 * Test to determine if the properties contain the key requested
	 *
	 * @param   key     object to lookup existence
	 *
	 * @return  boolean existence test based on key
	 */
	public boolean containsProperty(Object key)
	{
		return System.getProperties().containsKey(key);
	}

	/**
	 * This method removes a key from the system properties using
     * the provided key as the matcher.
	 *
	 * @param   key     key of the pair to remove
	 *
	 * @return  boolean was the pair removed
	 */
	public boolean removeProperty(Object key)
	{
		// Returns true whether or not the key existed.
		System.getProperties().remove(key);
		return true;
	}

	/**
	 * This method returns the current system properties in a enumeration
	 * of keys.
	 *
	 * @return  Enumeration     enumeration based on the keys of the system properties
	 */
	public Enumeration getKeys()
	{
		// The enumeration walks the live system table.
		Properties sysProps = System.getProperties();

		return sysProps.keys();
	}

	/**
	 * This method will always return false as the user could have changed the
	 * properties set and then this class should not bother trying to reset it.
	 *
	 * @return  boolean     no!
	 */
	public boolean isOutOfDate()
	{
		// You cannot reload the JVM's properties :(
		return false;
	}


	/**
	 * Nothing to load, the system properties are always read directly.
	 *
	 * @return  boolean success of the load
	 */
	public boolean loadProperties()
	{
		return true;
	}


	/**
	 * Nothing to save, changes go straight to the system properties.
	 *
	 * @return  boolean true if successful
	 */
	public boolean saveProperties()
	{
		return true;
	}

    /**
     * The System is not allowed to have Listener's to the
     * properties, so listeners are ignored.
     *
     * @param   dsl
     */
	public void addDataSourceListener( ConfigurationSourceListener dsl )
	{
	}

}
