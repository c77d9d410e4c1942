package org.obnevex.utility.configuration;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps track of the configuration sources by name.
 */
public class ConfigurationConfig {

  /**
   * MODE_READ_WRITE equals MODE_READ | MODE_WRITE, since 1 | 2 = 3.
   */
  public static final int MODE_READ  = 1;
  public static final int MODE_WRITE = 2;
  public static final int MODE_READ_WRITE = 3;

  /**
   * The environment codes start at 100, so they never overlap the mode values.
   */
  public static final int ENV_APPLET = 100;
  public static final int ENV_APPLICATION = 101;
  public static final int ENV_SERVLET = 102;
  public static final int ENV_BEAN = 103;

  public static final String APPLICATION_PS = "Application";
  public static final String APPLET_PS      = "Applet";
  public static final String SERVLET_PS     = "Servlet";
  public static final String BEAN_PS        = "Bean";

	private boolean invokedStandalone = false; //set to true if the Config is being used from the command line

  private int mode;
  private int environment;

  //stores the number of ConfigurationSources
  private int configurationSourceCount = -1;

  //stores the set of all configuration parameters
  private Hashtable allConfigurationHashtables = new Hashtable(20,.5f);

  //Stores all the configuration sources
  private Hashtable allConfigurationSources = new Hashtable(20,.5f);

  //Stores the ConfigurationSource ids of the allConfigurationSource Hashtable
  private Vector allConfigurationIds = new Vector(20,20);

  /**
   * add a configuration source which will store all the configurations.
   *
   * @param mode int---which mode the Config is in
   * @param ps   Property source to use from now on
   */
   
  public void addConfigurationSource(ConfigurationSource ps,int mode) {
    // The count starts at -1, so it holds the index of the last source added. After three adds it
    // is 2.
    configurationSourceCount++;
    // A repeated name replaces the table entry, but the id Vector gets a second copy.
    allConfigurationSources.put(ps.getName(), ps);
    allConfigurationIds.addElement(ps.getName());
  }

  /**
   * return all the ConfigurationSources
   * @return Hashtable 
   */
  public Hashtable getConfigurationSources() {
    // Returns the live table, so callers' changes affect this object.
    return allConfigurationSources;
  }

 /**
  * get all the Ids of the ConfigurationSources
  * @return Vector 
  */
 public Vector getConfigurationSourceIds() {
   // Returns the live Vector, so callers' changes affect this object.
   return allConfigurationIds;
 }

  /**
   * returns an empty table of environment properties
   * @return Hashtable 
   */
   
  public Hashtable getEnvProperties() {
    // Returns a new empty table on every call.
    Hashtable returnTable = new Hashtable();
    return returnTable;
  }

/**
* command line entry point
* @param args array of arguments passed in from the command line
*/

  public static void main(String[] args) {
    ConfigurationConfig configurationConfig = new ConfigurationConfig();
    configurationConfig.invokedStandalone = true;
  }
}
