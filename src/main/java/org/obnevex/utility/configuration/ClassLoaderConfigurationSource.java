package org.obnevex.utility.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
<p><code>ClassLoaderConfigurationSource</code> is a <code>
ConfigurationSource</code> implementation which handles the 
case where a properties resource needs to be loaded from a <code>
ClassLoader</code>.  The resource needs to be a ClassPath 
relative URL</p>

<p>It looks up the resource through the <code>ClassLoader</code>, 
fails with an <code>IllegalArgumentException</code> if no <code>InputStream
</code> is available for it, and otherwise loads the properties from that 
stream.  From then on the behaviour is the same as for the <code>JarSource
</code> it extends.</p>
*/
public class ClassLoaderConfigurationSource extends JarSource
{
	protected ClassLoader classLoader;
	
	/**
	 * Create an instance of a new <code>ClassLoaderConfigurationSource</code>
	 * By using the <code>ClassLoader</code> class as a way to load resources
	 * according to their position on the class path.  Here you specify the
	 * name of the resource resource path, to the properties.
	 * @param resourcePath String -- The path resource to load (ClassPath relative)
	 * @param classLoader ClassLoader -- The ClassLoader object to do the loads with
	 */
	public ClassLoaderConfigurationSource(String resourcePath, ClassLoader classLoader) {
		// loadProperties looks the resource up by getName(), so the resource path is passed up to
		// JarSource here.
		super(resourcePath);
		this.classLoader = classLoader;
		// loadProperties returns false only for a null loader. A missing resource or a read error
		// throws IllegalArgumentException from inside it instead.
		if (!loadProperties(classLoader)){
			throw new IllegalArgumentException(
				"ClassLoaderConfigurationSource unable to load properties " +
				"from resource '" + getName() + "'"
			);
		}
	}

	/**
	 * The ClassLoader implementation for reloading properties
	 * @return boolean
	 */
	public boolean loadProperties(){
		return loadProperties(classLoader);
	}

	/**
	 * The ClassLoader implementation for reloading properties
	 * @param loader ClassLoader
	 * @return boolean
	 */
	public boolean loadProperties(ClassLoader loader){
		if (loader == null) return false;
		// if our class loader is different, select it
		if (classLoader != loader){
			classLoader = loader;
		}
		// make a new instance of an input stream
		InputStream in = classLoader.getResourceAsStream(getName()); 
		if (in == null){
			throw new IllegalArgumentException("Unable to get InputStream for resource '" + getName() + "'");
		}
	  	// A fresh Properties object is used so that keys removed from the resource disappear on
	  	// reload. It is assigned before loading, so after an IOException p holds whatever was read
	  	// before the failure.
	  	p = new Properties();
		try{
			p.load(in);
		}
		catch (IOException ex){
			throw new IllegalArgumentException("Unable to load properties file '" + name + "'");
		}
		finally{
			try{
				in.close();
			}
			catch (IOException ex){
			}
		}
		return true;
	}
}
