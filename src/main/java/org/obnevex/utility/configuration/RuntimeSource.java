package org.obnevex.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps properties in memory only; loading and saving do nothing, so everything is lost when the
 * object goes away.
 */
public class RuntimeSource extends ConfigurationSource
{
	/**
	 * Static id of the bundle source
	 */
	public static final String NAME = "RuntimeSource-nonPersistant";

	/**
	 * Data storage for this source
	 */
	private Hashtable table = null;


	public RuntimeSource()
	{
		super(NAME);

		initialize();
	}


	public RuntimeSource(String name)
	{
		super(name);

		initialize();
	}

	private void initialize()
	{
		// Initial capacity 40 with load factor 2, so the table grows only after holding more than
		// 40 × 2 = 80 entries.
		table = new Hashtable(40,2);
	}


	public Hashtable getProperties()
	{
		return table;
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
		// A null key yields null instead of the NullPointerException Hashtable would throw.
		if (key != null)
			return table.get(key);

		return null;
	}


    public Object getKey(Object value)
    {
    	if ( ! table.contains(value) )
    		return null;

    	Enumeration enumeration = table.keys();
    	Object key = null;

    	while (enumeration.hasMoreElements())
    	{
    		key = enumeration.nextElement();

    		if ( value.equals(table.get(key)) )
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
		// Values are not type-checked, but Hashtable.put still throws NullPointerException for a
		// null value.
		if (key == null)
			return false;

		table.put(key, value);
		
		return true;
	}

	/**
	 * Allows the user to set the entire hashtable to a different value
	 *
	 * @param   props Hashtable to set the backing storage to
	 *
	 * @return  boolean	was it set
	 */
	public boolean setProperties(Hashtable props)
	{
		// The caller's table is used as is, not copied, so later changes to it show up here.
		if ( props != null)
			table = props;
		else
			return false;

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
		return table.containsKey(key);
	}

	/**
	 * This method removes the property store under the
	 * passed in key.
	 *
	 * @param   key  The key of the property to remove
	 *
	 * @return  boolean wether or not it was successful
	 */
	public boolean removeProperty(Object key)
	{
		table.remove(key);

		return true;
	}

	public Enumeration getKeys()
	{
		return table.keys();
	}

	/**
	 * Never out of date.
	 */
	public boolean isOutOfDate()
	{
		// Nothing to reload, the data only lives in memory
		return false;
	}


	/**
	 * Nothing to load, the data only lives in memory.
	 *
	 * @return  boolean was it successful?
	 */
	public boolean loadProperties()
	{
		return true;
	}


	/**
	 * Nothing to save, the data only lives in memory.
	 *
	 * @return  boolean success?
	 */
	public boolean saveProperties()
	{
		boolean noErrors = true;

		return noErrors;
	}


	/**
	 * Listeners are ignored.
	 */
	public void addDataSourceListener( ConfigurationSourceListener dsl )
	{
	}


}
