package org.obnevex.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;

/**
<p><code>CommandSource</code> enables the <code>Configuration</code> class
to make direct use of the command line arguments.  Typical use is to parse
the command line from the static main method in the launching class.  For 
this reason a private Hashtable is maintained.</p>

<p>A dash (<code>-</code>) signifies the start of a new key.  A key may be 
given a value with an equals sign, e.g. <code>-key=value</code>.  Arguments 
without a leading dash following a key are added to its value, separated by 
<code>,</code>.  A key without any value gets the empty string.</p>
*/
public class CommandSource extends ConfigurationSource{
	/** The Name of this Configuration Source */
	public final static String NAME = "Command Line Source";

	/** The command line argument seperator, default is "," */
	public static final String ARG_SEPERATOR = ",";

	/** The cached properties, for use in repeated reads */
	private Hashtable properties;	
		
	/**
	 * CommandSource Constructor
	 * Create a CommandSource source object.  The only parameter is a String
	 * array. This is typically the dynamically created command line array.
	 * @param args String[] -- The command line to interpret as a source of configuration data
	 */
	public CommandSource(String[] args){
		super(NAME);
		populateProps(args);
	}

	/**
	 * CommandSource Constructor with name
	 * Create a CommandSource source object.  The parameter is a String
	 * array, containing the command line arguments, and a name.  The
	 * array is typically the dynamically created command line array.
	 * @param args String[] -- The command line to interpret as a source of configuration data
	 * @param name String -- The name for this ConfigurationSource implementation
	 */
	public CommandSource(String[] args, String name){
		super(name);
		populateProps(args);
	}
	
	/**
	 * Using the read string array, populate the local properties hashtable
	 * This gets initialised to only contain the number of arguments in the 
	 * args[] array for performance.
	 * @param args String[] -- Apply the command line arguments to populate the interpretation properties
	 */
	private void populateProps(String[] args){
		// grab the number of properties from the arguments list.
		int nProperties = args.length > 1 ? args.length : 1;
		// now initialise the properties object with this in mind!
		properties = new Hashtable(nProperties, 1);
		parseProperties(args);
	}
		
	/**
	 * Given a string of command line arguments, store each <code>-key</code> 
	 * or <code>-key=value</code> in the properties.  Following arguments 
	 * without a dash are joined to the value of the current key with 
	 * <code>ARG_SEPERATOR</code>; a lone <code>=</code> is skipped.
	 * @param args String[] -- The command line to interpret as a source of configuration data
	 */  
	private void parseProperties(String[] args){
		if (args == null) {
			throw new IllegalArgumentException("The commands to be parsed cannot be null");
		}
		
		// return if we have an empty command array 
		if (args.length == 0) { return; }
		
		// key stays null until the first dash argument, so values that come before any key are
		// never stored.
		String key = null;
		
		// assume that all elements are properties until we detect otherwise
		String value = null;
		
		// Example: {"-a=1", "x", "-b", "=", "y", "-c"} gives a="1,x", b="y" and c="".
		for (int current = 0; current < args.length; current++){
			// if the command starts with a [-flag] then the last key can be
			// inserted in the properties table.
			if (args[current].startsWith("-")){
				// Reaching a new dash argument stores the pending key. A key with no value is
				// stored as "".
				if (key != null){
					if (value == null){
						value = "";
					}
					// put replaces any earlier value, so a repeated key keeps its last value.
					properties.put(key, value);
				}
				
				// there's a new property coming so reset it
				value = null;
				
				// here's where we ascertain the key/value relationships for this value
				if (args[current].indexOf("=") != -1){
					// we know that there is a = in the arg so we'll parse it out
					key = args[current].substring(1,args[current].indexOf("="));
					// Split happens at the first "=", so "-url=a=b" gives key "url" and value
					// "a=b".
					value = args[current].substring(args[current].indexOf("=") + 1,args[current].length());
				}
				else{
					// there's no match for = so take what's in the parameter
					key = args[current].substring(1, args[current].length());
				}
			}
			else{
				// if the value exists then the tokens must be seperated with a ',' we
				// can't use spaces since they exist in the token stream anyway and if
				// they're included they'll break the key matching so when we see an 
				// array entry which is only '=' we should ignore this since this is
				// a breaker for the key/value parse.
				if (value != null && !value.equals("")){
					// "-k a b" gives k="a,b". A value of "" from "-k=" is not extended; it is
					// replaced by the next argument instead.
					value += ARG_SEPERATOR + args[current];
				} 
				else if (args[current].equals("=")){
					// A lone "=" is skipped only while the key has no value yet. In "-k a = b" it
					// is appended, giving "a,=,b". As the last argument it still lets the key be
					// stored below.
				}
				else{
					value = args[current];
				}
			}

			// this test must be set to allow for the last key in the last position
			if (args.length == current + 1) {
				// insert this into the hash table in case there is only one arg
				if (value == null){
					// The last argument flushes the pending key, since no later dash argument will
					// do it. An empty key is dropped here.
					value = "";
				}
				if (key != null && !key.equals("")){
					properties.put(key, value);
				}
			}
		}
	}
		
	/**
	 * Returns a hashtable containing all the properties
	 * @return Hashtable -- The properties of this source
	 */
	public Hashtable getProperties (){
		// This is the live table, so a caller's changes alter this source.
		return properties;
	}
		
	/**
	 * Return the requested property from this ConfigurationSource implementation
	 * @param asked Object -- the property key to use
	 * @return Object -- the value from source matching the asked key
	 */
	public Object getProperty(Object asked){
		return properties.get(asked);
	}
		
	/**
	 * Return the key from this ConfigurationSource implementation that retrieves
	 * the value
	 * @param value Object -- the value fot which to retrieve the key
	 * @return Object -- the key for the matching value, or null if the value is not present
	 */
	public Object getKey(Object value){
		// Hashtable.contains searches values, not keys.
		if (!properties.contains(value)) {
			return null;
		}
		
		// Wrap in an Enumeration the keys to save on the coding
		// it may only be one but the enumeration is the simple
		// move to get the keys!
		Enumeration en = properties.keys();
		Object key = null;
		// If several keys share the value, the first one the enumeration yields is returned.
		while (en.hasMoreElements()){
			key = en.nextElement();
			if (value.equals(properties.get(key))){
				return key;
			}
		}
		// Reached only if the table changed between the contains check and the scan.
		throw new RuntimeException("The key was present and now its not!");
	}
		
	/**
	 * Add a property to this source
	 * Each of the properties added is cached in the local Hashtable.
	 * @param asked Object -- the key for the new value
	 * @param value Object -- the value for the key
	 * @return boolean -- true if the new property was added successfully
	 */
	public boolean addProperty(Object asked, Object value){
		// Only a null key returns false. A null value still makes Hashtable.put throw
		// NullPointerException.
		if (asked == null) {return false; }
		properties.put(asked, value);
		return true;	
	}
		
	/**
	 * Replace the properties of this source with the given ones
	 * @param newProps Hashtable -- the hashtable of properties to use
	 * @return -- true if the new properties were set successfully
	 */
	public boolean setProperties(Hashtable newProps){
		if (newProps == null){ return false; }
		// The given table is used as is, so later changes to it show through this source.
		properties = newProps;
		return true;
	}
		
	/**
	 * Indicate if a key is in the data source
	 * @param key Object -- the key to look for 
	 * @return true if the key is present in the source, otherwise false
	 */
	public boolean containsProperty(Object key){
		return properties.containsKey(key);
	}
		
	/**
	 * Remove a property from the configuration source
	 * This removes the specifed key from the list of the properties for this
	 * configuration source.
	 * @param key Object -- the key to remove
	 * @return boolean -- true if the property was removed successfully.
	 */
	public boolean removeProperty(Object key){
		if (key == null) return false;
		// Returns true even when the key was not present.
		properties.remove(key);
		return true;
	}
	
	/**
	 * return a numeration of keys
	 * @return Enumeration -- returns a list of the keys as an enumeration object
	 */
	public Enumeration getKeys(){
		return properties.keys();
	}

	/**
	 * Has the underlying data source changed
	 * @return boolean -- true if the underlying data source has changed.
	 */
	public boolean isOutOfDate(){
		// since this is a cached list of properties taken from the command 
		// line at construction, and has no backend knowledge
		// this method is useless -- always false!!
		return false;
	}
		
	/**
	 * Reload the data from the source.
	 * @return true -- A command set is a constant over the lifetime of the application
	 */
	public boolean loadProperties(){
		// nothing to do for a Command source the load
		// happens on the creating of the object, otherwise
		// the complexity of duplicating the array supplied
		// at construction time will be necessary!
		return true;
	}
		
	/**
	 * Save the current data to a properties file 
	 * @return true -- A command set is a constant over the lifetime of the application
	 */
	public boolean saveProperties(){
		// nothing to do for a Command source
		return true;
	}
		
	public static void main (String[] args){
		CommandSource cs = new CommandSource(args);
		System.out.println(cs);
	}	
}
