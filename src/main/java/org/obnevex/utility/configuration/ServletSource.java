package org.obnevex.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;

/**
 * Provides access to the Servlet configuration information.  This is only
 * Read Only and any methods called into it should be handled properly THat
 * is if something is set or removed.  This should not do any loading or
 * saving as that should not allowed by the servlet war file.
 */
public class ServletSource extends ConfigurationSource
{

	/**
	 * Storage for the properties of the servlet information
	 */
	private Hashtable servletProps = null;



	/**
	 * Separate from the base class name. getName returns this field, which is set only after
	 * initialize has run.
	 */
	private String name = null;


	/**
	 * Initialize a Servlet data store
	 *
	 * @param  servlet  the servlet to load properties from
	 */
	public ServletSource(HttpServlet servlet, String name)
	{
		super(name);
		
		initialize(servlet);
        
        // This check runs after super(name) and initialize, so both see the name before it is
        // validated.
        if (name == null || name.equals(""))
            throw new IllegalArgumentException("The property Source requires a non null " +
                                               "and non blank name");
		
		// Keep the source name
		this.name = name;
	}


	/**
	 * Gets the name of the source.
	 *
	 * @return  String  the name of the data source
	 */
	public String getName()
	{
		return name;
	}


	/**
	 * Copies the init parameters of the servlet config and the servlet
	 */
	private void initialize(HttpServlet servlet)
	{
		// A Properties object used only as a Hashtable of String pairs.
		servletProps = new Properties();

		Enumeration keys = null;
        // HttpServlet extends GenericServlet, so this cast always succeeds. The config is null
        // until the servlet has been initialised.
        ServletConfig sc = ((GenericServlet) servlet).getServletConfig();

        if (sc != null)
        {
			keys = sc.getInitParameterNames();

	        while (keys.hasMoreElements())
	        {
	        	String key = (String) keys.nextElement();
	   			String value = sc.getInitParameter(key);

	   			servletProps.put(key, value);
	        }
        }

		// Entries read in this second pass overwrite first-pass entries with the same key. It too
		// needs the config, so a servlet not yet initialised gives an empty source.
		if (sc != null)
			keys = ((GenericServlet) servlet).getInitParameterNames();

        while (keys != null && keys.hasMoreElements())
        {
        	String key = (String) keys.nextElement();
   			String value = ((GenericServlet) servlet).getInitParameter(key);

   			servletProps.put(key, value);
		}

	}


	/**
	 * This method returns the property objects associated to the passed in
	 * default for the composite provider
	 *
	 * @return  Hashtable  The back end storage
	 */
	public Hashtable getProperties()
	{
		return servletProps;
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
		return servletProps.get(key);
	}


	public Object getKey(Object value)
    {
    	if ( ! servletProps.contains(value) )
    		return null;

    	Enumeration enumeration = servletProps.keys();
    	Object key = null;

    	while (enumeration.hasMoreElements())
    	{
    		key = enumeration.nextElement();

    		if ( value.equals(servletProps.get(key)) )
    			return key;
        }

        // This should never occur else we are not serializing access to the list
        throw new RuntimeException("The key was present and now its not!");
    }

	/**
	 * Allows the user to set the properties
	 *
	 * @param   key      key associated with the value to store
	 *
	 * @param   value    value to store into the configuration object
	 *
	 * @return  boolean was the value set or not, it is not set unless key and value are strings
	 */
	public boolean addProperty(Object key, Object value)
	{
		// A null or non-String key or value returns false rather than throwing, and changes are
		// kept in memory only.
		if (!(key instanceof String))
			return false;

		if (!(value instanceof String))
			return false;

		servletProps.put(key, value);

		return true;
	}

	/**
	 * Allows the user to set the entire hashtable and override what is there
	 *
	 * @param   properties   Hashtable   value to pre populate the cache with
	 *
	 * @return  boolean     true if set, false if properties is null
	 */
	public boolean setProperties(Hashtable properties)
	{
		if (properties == null)
		{
			return false;
		}
		else
		{
            {
	        	// The converted table replaces the store outright.
	        	servletProps = Configuration.convertToProperties(properties);
			}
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
		return servletProps.containsKey(key);
	}

	/**
	 * This method removes the property store under the
	 * passed in key.
	 *
	 * @param   key  object of the property to search for
	 *
	 * @return  boolean wether or not it was successful
	 */
	public boolean removeProperty(Object key)
	{
		{
			servletProps.remove(key);
		}

		return true;
	}

	/**
	 * @see  org.obnevex.utility.configuration.ConfigurationSource#getKeys
	 */
	public java.util.Enumeration getKeys()
	{
		return servletProps.keys();
	}

	/**
	 * Never out of date.
	 */
	public boolean isOutOfDate()
	{
		// Can not reload internal servlet properties
		return false;
	}

	/**
	 * Nothing to load, the servlet parameters are read once on construction.
	 *
	 * @return  boolean was it successful?
	 */
	public boolean loadProperties()
	{
		return true;
	}


	/**
	 * This should save the properties to the source supplied, but
	 * in this case it does nothing.
	 *
	 * @return  boolean success?
	 */
	public boolean saveProperties()
	{
		boolean noErrors = true;

		return noErrors;
	}


	/**
	 * No listeners are allowed to be added to a Servlet configuration
	 *
	 * @param   dsl
	 */
	public void addDataSourceListener( ConfigurationSourceListener dsl )
	{
	}


	/**
	 * Utility string
	 */
	public String toString()
	{
		// Keys and values are cast to String, matching what addProperty and initialize store. The
		// row order follows Hashtable enumeration and is not sorted.
		Enumeration keys = servletProps.keys();
		String output = new String("\tKey\tValue\n");

		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			String value = (String) servletProps.get(key);

			output += "\t"+key+"\t"+value+"\n";
		}

		return output;
	}

}
