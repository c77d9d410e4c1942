package org.obnevex.utility.configuration;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
<p><code>AppletSource</code> is a implementation of <code>ConfigurationSource</code>.
This Properties source gets it's Properties from an Applet.</p>

<p><code>AppletSource</code> is effectively a wrapper for an
<code>Applet</code> instance.  The Properties of the applet see: 
{@link java.applet.Applet} can be accessed through 
<code>Configuration</code> </p>
*/
public class AppletSource extends ConfigurationSource{
	/** In Applet sources get the code base URL */
	public final static String CODE_BASE = "Applet.codebase";
	
	/** In Applet sources get the document base URL */
	public final static String DOCUMENT_BASE = "Applet.documentbase";

	/** Cached version of the applet, saves on computation */	
	private Applet applet = null;
	
	/** The code base and document base URLs of the applet */
	private Hashtable hashtable = null;
		
	/**
	 * Create a new instance of the AppletSource class right where you want to.
	 * @param applet Applet -- The applet to utilise
	 */
	public AppletSource(Applet applet){
		// The source name is the document base URL string followed directly by the code base URL
		// string.
		super(applet.getDocumentBase().toString() + applet.getCodeBase().toString());
		initialize(applet);
	}	
	
	/**
	 * Keep the constructor clean 
	 * @param applet Applet -- The Applet object to use
	 * @throws IllegalArgumentException If the <code>applet</code> is null
	 */
	private void initialize(Applet applet){
		if (applet == null){
			throw new IllegalArgumentException("Applet cannot be null!");
		}
		this.applet = applet;
		// Only these two keys have fallbacks. Their values are the URL objects, not strings.
		hashtable = new Hashtable();
		hashtable.put(CODE_BASE, applet.getCodeBase());
		hashtable.put(DOCUMENT_BASE, applet.getDocumentBase());
	}
		
	/**
	 * Returns a hashtable containing all the properties
	 * For an AppletSource a RuntimeException will be thrown 
	 * @return nothing -- Not supported!
	 */
	public Hashtable getProperties (){
		// This source only supports lookups by key; enumerating, searching by value and changing
		// properties all throw.
		throw new RuntimeException("Method not supported in AppletSource");
	}
		
	/**
	 * Return the requested key as specified by the <code>keyName</code> parameter
	 * @param keyName Object -- The Applet parameter name
	 * @return Object -- the applet parameter, or the base URL if the parameter is missing or empty
	 */	
	public Object getProperty(Object keyName){
		Object value;
		value = applet.getParameter((String)keyName);
		// A missing or empty applet parameter falls back to the base URL table, which yields null
		// for any key other than CODE_BASE and DOCUMENT_BASE. keyName must be a String, or the
		// cast throws ClassCastException.
		if (value == null || ((String)value).equals("")){
			value = hashtable.get(keyName);
		}
		return value;
	}
		
	/**
	 * Not implemented for an AppletSource RuntimeException thrown
	 * @param value Object -- the value to test for 
	 * @return nothing -- Not supported!
	 */
	public Object getKey(Object value){
		throw new RuntimeException("Method not supported in AppletSource");
	}
		
	/**
	 * Returns an enumeration of all the keys in this Configuration source
	 * For an AppletSource a RuntimeException will be thrown 
	 * @return nothing -- Not supported!
	 */
	public Enumeration getKeys(){
		throw new RuntimeException("Method not supported in AppletSource");
	}
			
	/**
	 * This method should NOT be used -- It is not supported, a RuntimeException is thrown
	 * @param keyName Object -- the key part of the data source
	 * @param value Object -- the value part of the data source
	 * @return nothing -- Not supported!
	 */
	public boolean addProperty(Object keyName, Object value){
		throw new RuntimeException("Method not supported in AppletSource");
	}
		
	/**
	 * Not implemented for an AppletSource RuntimeException thrown
	 * @param newProps Hashtable -- the hashtable of properties to add
	 * @return nothing -- Not supported!
	 */
	public boolean setProperties(Hashtable newProps){
		throw new RuntimeException("Method not supported in AppletSource");		
	}
		
	/**
	 * Not implemented for an AppletSource RuntimeException thrown
	 * @param key Object -- the key to look for 
	 * @return nothing -- Not supported!
	 */
	public boolean containsProperty(Object key){
		throw new RuntimeException("Method not supported in AppletSource");
	}
	
	/**
	 * Not implemented for an AppletSource RuntimeException thrown, as you 
	 * cannot remove properties from an Applet
	 * @param key Object -- the key to remove
	 * @return nothing -- Not supported!
	 */
	public boolean removeProperty(Object key){
		throw new RuntimeException("Method not supported in AppletSource");
	}
		
	/**
	 * Always returns false, since an AppletSource cannot be out of date
	 * @return false
	 */
	public boolean isOutOfDate(){
		// Applet parameters are fixed for the life of the applet.
		return false;
	}
		
	/**
	 * does nothing for an Applet Source, great!
	 * @return true -- as there is always a fixed set of property
	 */
	public boolean loadProperties(){
		// There is nothing to load; the parameters are read on each getProperty call.
		return true;
	}
		
	/**
	 * does nothing for an Applet Source, great!
	 * @return true -- as there is always a fixed set of property
	 */
	public boolean saveProperties(){
		return true;
	}
}
