package org.obnevex.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Manages a hierarchy of ConfigurationSources and searches them in order
 * for property values.
 */
public class Configuration {

  /**
   * Not read anywhere in this class.
   */
  private boolean invokedStandalone = false;

  /*
   * contains Vectors of ConfigurationSources
   * each order is a Vector of ConfigurationSource
   */
  private Vector hierarchySources;

  /**
   * Flattened search order built from hierarchySources by reorderSources. Only valid while
   * isOrdedSourcesUpToDate is true, so every reader calls reorderSources first when the flag is
   * false.
   */
  private Vector orderedSources;

  /*
   * maps a property key to the ConfigurationSource that holds it
   */
  private Hashtable propertyCache;
  /**
   * Cleared whenever a source is added or removed, so the next read rebuilds orderedSources.
   */
  private boolean isOrdedSourcesUpToDate = false;

  public Configuration() {
    initialize();
    addPropertySource(new RuntimeSource());
  }

  /**
   * Initialize the object--fill values into the attributes
   *
   */
  public void initialize()    {
    
    // initialize the variables
    orderedSources = new Vector(100,300);
    // Index 0 holds the list searched last. Indices 1..n are searched before it, in ascending
    // order.
    hierarchySources = new Vector(30,50);
    // Calling initialize again replaces both lists and the cache, dropping every registered source
    // and cached lookup.
    initializeCache();
  }

// *** Property gets ****
  
  /*
   * looks up the key with a null default
   */
  public Object getProperty(Object key) {
    return getProperty(key, null);
  }
  
  /**
   * Returns the first non-null value in search order, or defaultValue when the key is null or no
   * source holds it.
   */
  public Object getProperty(Object key, Object defaultValue) {
    
      if (orderedSources == null || key == null) {
        return defaultValue;
      }

      if (! isOrderedSourcesValid()) {
        reorderSources();
      }
      
      Object tempValue = null;
      ConfigurationSource csTemp = null;
      
      // The cache maps a key to the source that last supplied it. A miss scans the sources in
      // order and stops at the first non-null value.
      if ((csTemp = getCachedPropertySource(key)) == null) {      
        for (int i = 0; i < orderedSources.size();i++) {
          csTemp =  (ConfigurationSource)orderedSources.elementAt(i);
          tempValue = csTemp.getProperty(key);
          if (tempValue != null) {
            //found it--break the loop
            break;
          }
        }
        
        // Only found keys are cached, so a missing key is rescanned on every call.
        if (tempValue != null) {
          // the value was found--add it ot the cache
          addToPropToCache(key,csTemp);
        }
      }
      else {  // found source in cache--get it from that source
        // A cache hit reads only the cached source. If that source now returns null, the default
        // is returned without a rescan.
        tempValue = csTemp.getProperty(key);
      }

      if (tempValue != null) { 
        return tempValue;
      }
      else {
        return defaultValue; // we havent found anything we must return the default value
      }
  }
  
  public Object getProperty(String configSourceId, Object key, Object defaultValue) {
    // configSourceId must name a registered source. This reads that source alone, ignoring search
    // order and the cache.
    ConfigurationSource ps = getConfigurationSource(configSourceId);
    Object obj = ps.getProperty(key);
    if (obj == null) {
      return defaultValue;
    }
    else {
      return obj;
    }
  }
  
// *** Add Values ****

  /**
   * search through all the property sources and overwrite the value if it exists
   * if not search for non-persistant property source and add to this
   * @param   key - key used to store and search values must be uniqe within this ConfigurationSource
   * @param   value - return type value, object
   * @return  the old value that was in place, or null
   */
  public Object addProperty(Object key, Object value) {
    
    if (key == null) {
      throw new IllegalArgumentException("Key cannot be null");
    }
    
    if (! isOrderedSourcesValid()) {
      reorderSources();
    }
    
    ConfigurationSource csTemp = null;
    Object oldValue = null;
    
    // A cached source gets the new value in place. The return is its previous value, or null if it
    // had none.
    if ((csTemp = getCachedPropertySource(key)) != null) {
      oldValue = csTemp.getProperty(key);
      // try to overwrite the value in the cached source
      if (!csTemp.addProperty(key,value)) {
        throw new RuntimeException("Unable to overwrite property key='" + 
                                   key.toString() + "' problem with configuration source " + 
                                   csTemp.getName());
      }
      return oldValue;
    }
    
    // go through and search all sources for one that has the property and
    // then add it to that
    for (int i = 0; i < orderedSources.size();i++) {
      csTemp =  (ConfigurationSource)orderedSources.elementAt(i);
      // A source that already holds the key takes the new value, so later lookups keep finding it
      // there.
      if (csTemp.containsProperty(key)) {
        oldValue = csTemp.getProperty(key);
        if (!csTemp.addProperty(key,value)) {
          throw new RuntimeException("Unable to overwrite property key='" + 
                                     key.toString() + "' problem with configuration source " + 
                                     csTemp.getName());
        }
        // Recording the source lets the next get or add skip the scan.
        addToPropToCache(key,csTemp);
        return oldValue;
      }
    }
    
    // not found
    return addProperty(RuntimeSource.NAME,key, value);
  }

  public Object addProperty(String configSourceId, Object key, Object value) {
    // configSourceId must name a registered source. The cache is not touched, so a key cached
    // against another source is still read from that one.
    ConfigurationSource cs = getConfigurationSource(configSourceId);
    Object oldValue = cs.getProperty(key);
    if (!cs.addProperty(key,value)) {
      throw new RuntimeException("Unable to overwrite property key='" + 
                                 key.toString() + "' problem with configuration source " + 
                                 cs.getName());
    }
    return oldValue;
  }

// *** Configuration source adds ***
  
    private final static boolean isConfSrcNameConflict(Vector sources, String csName) {
     // True when a source in this one list already has csName. The same name may still exist in
     // other order lists.
     ConfigurationSource csTemp = null;
     for (int i = 0; i < sources.size(); i++) {
       csTemp = (ConfigurationSource)sources.elementAt(i);
       if (csTemp.getName().equals(csName)) {
        return true;
       }
     }
    return false;
  }
  
  public void addPropertySource(ConfigurationSource ps) {
    Vector unorderedSources = null;
    // Sources added without an order go into the list at index 0, which is searched last.
    if (hierarchySources.size() > 0) {  //try to get the first order list
      unorderedSources = (Vector)hierarchySources.elementAt(0);
    }
    
    ConfigurationSource cs = null;
    if (unorderedSources == null) {
      // create the last order sources list, in slot 0 in place when an ordered add has padded it
      if (hierarchySources.size() > 0) {
        hierarchySources.setElementAt(new Vector(100,2),0);
      } else {
        hierarchySources.insertElementAt(new Vector(100,2),0);
      }
      unorderedSources = (Vector)hierarchySources.elementAt(0);
    }

    if (isConfSrcNameConflict(unorderedSources, ps.getName())) {
      throw new IllegalArgumentException("Cannot add a Configuration Source with the same name '" 
                                          + ps.getName() + "'");
    }

    unorderedSources.addElement(ps);
    // Forces the next read to rebuild orderedSources and rescan, so the new source takes part in
    // lookups, also of keys cached before.
    updateCache();
    setOrderedSourcesValid(false);
  }  

  public  void addPropertySource(ConfigurationSource cs, int searchOrder) {
    Vector source = null;
    // Pads with null slots so elementAt(searchOrder) is in range. For example, size 1 and
    // searchOrder 3 adds nulls at 1, 2 and 3.
    if (hierarchySources.size() <= searchOrder) {
      for (int i = hierarchySources.size(); i <= searchOrder;i++) {
        hierarchySources.insertElementAt(null,i);
      }
    }

    if (hierarchySources.elementAt(searchOrder) == null) {
      hierarchySources.setElementAt(new Vector(20,10),searchOrder);
    }
    source = (Vector)hierarchySources.elementAt(searchOrder);
    
    if (isConfSrcNameConflict(source, cs.getName())) {
      throw new IllegalArgumentException("Cannot add a Configuration Source with the same name '" 
                                          + cs.getName() + "'");
    }
    source.addElement(cs);
    updateCache();
    setOrderedSourcesValid(false);
  }

// *** Configuration source deletes ***

  public  void removePropertySource(String configSourceId, int searchOrder) {
    throw new IllegalArgumentException();
  }


  public  void removePropertySource(String configSourceId) {
    Vector sources = null;
    ConfigurationSource csTemp = null;
    boolean foundCS = false;
    
    //search the ordered source lists and find the one
    for (int i = 1; i < hierarchySources.size(); i++) {
      sources = (Vector)hierarchySources.elementAt(i);
      if (sources == null) {
        continue;
      }

      if (isConfSrcNameConflict(sources, configSourceId)) {
       for (int ii = 0; ii < sources.size(); ii++) {

         csTemp = (ConfigurationSource)sources.elementAt(ii);
         if (csTemp.getName().equals(configSourceId)) {
           sources.removeElementAt(ii);
           foundCS = true;
           break;
 	 }
       }
      }
    }

    //search the last order list
    if (! foundCS) {
      sources = (Vector)hierarchySources.elementAt(0);
      csTemp = null;
      if (sources != null) {
        for (int i = 0; i < sources.size(); i++) {
          csTemp = (ConfigurationSource)sources.elementAt(i);
          if (csTemp.getName().equals(configSourceId)) {
             sources.removeElementAt(i);
             foundCS = true;
             break;
          }
        }
      }
    }
    
    if (foundCS) {
      // Cached entries may point at the removed source, so the whole cache is dropped. An unknown
      // name changes nothing.
      updateCache();
      setOrderedSourcesValid(false);
    }
  }

// *** Manage the Saving and loading of all the properties in the sources

  /**
   * drives the storage of the property files
   */

  public void saveProperties() throws ConfigurationException {
    if (! isOrderedSourcesValid()) {
      reorderSources();
    }
    
    String errors = new String("Errors have occured saving the following files:");
    boolean errorOccured = false;
    // Every source is saved even after a failure. The names of the failed ones are gathered into
    // one exception.
    for (int i = 0; i < orderedSources.size();i++) {
      ConfigurationSource ps = (ConfigurationSource)orderedSources.elementAt(i);
      if (!ps.saveProperties()) {
        errorOccured = true;
        errors += ("\n\t" + ps.getName());
      }
    }
    
    if (errorOccured) {
      throw new ConfigurationException(errors);
    }
  }

  /**
   * drives the storage of the property files
   *
   * @param   configSourceId - name of the configuration source to save
   */
  public void saveProperties(String configSourceId) throws ConfigurationException {
    ConfigurationSource ps = getConfigurationSource(configSourceId);
    if (!ps.saveProperties()) {
      throw new ConfigurationException("Error occured saving PropertySource:" + ps.toString()); 
    }
  }

  //Load
  public void loadProperties() throws ConfigurationException {
    if (! isOrderedSourcesValid()) {
      reorderSources();
    }
    
    String errors = new String("Errors have occured loading the following files:");
    boolean errorOccured = false;
    for (int i = 0; i < orderedSources.size();i++) {
      ConfigurationSource cs = (ConfigurationSource)orderedSources.elementAt(i);
      if (!cs.loadProperties()) {
        errorOccured = true;
        // Failed sources are listed by toString rather than by name.
        errors += ("\n\t" + cs.toString());
      }
    }
    if (errorOccured) {
      throw new ConfigurationException(errors);
    }
  }

  /**
   * Returns true or throws; it never returns false.
   */
  public boolean loadProperties(String configSourceId) throws ConfigurationException {
    ConfigurationSource ps = getConfigurationSource(configSourceId);
    if (!ps.loadProperties()) {
      throw new ConfigurationException("Error occured loading PropertySource:" + ps.toString()); 
    }
    return true;
  }

// *** Configuration Source Managment operations ***

  public String[] getConfigurationSourceIds() {
    
    if (! isOrderedSourcesValid()) {
      reorderSources();
    }

    // Names are returned in search order.
    int count = orderedSources.size();
    String[] ids = new String[count];
    
    for (int i = 0; i < count; i++) {
      ids[i] = ((ConfigurationSource)orderedSources.elementAt(i)).getName();
    }
    return ids;
  }
  
  /**
   * Returns the first match in search order, so a name present in several order lists resolves to
   * the earliest list. Returns null when no source has the name.
   */
  public ConfigurationSource getConfigurationSource(String configSourceId) {
    if (! isOrderedSourcesValid()) {
      reorderSources();
    }
    ConfigurationSource cs = null;
    for (int i = 0; i < orderedSources.size();i++) {
      cs = (ConfigurationSource)orderedSources.elementAt(i);
      if (cs.getName().equals(configSourceId)) {
        return cs;
      }
    }
    return null;
  }

// *** Internal management of the data structures ***

  private void initializeCache() {
    // A load factor of 1 delays rehashing until the table holds 300 entries.
    propertyCache = new Hashtable(300,1);
  }

  private void updateCache() {
    propertyCache.clear();
  }

  /*
   * flattens the hierarchy: orders 1..n first, then the last order list (0)
   */
  private void reorderSources() {
    
    // Rebuilt from scratch: lists 1..n in ascending order, then list 0. For example, [[R], null,
    // [A,B]] gives A, B, R.
    orderedSources.removeAllElements();

    Vector sources = null;

    int totalCount = 0;
    for (int i = 1; i < hierarchySources.size(); i++) {
      sources = (Vector)hierarchySources.elementAt(i);
      if (sources != null) {
        for (int ii = 0; ii < sources.size(); ii++)   //move all of them in
          orderedSources.insertElementAt(sources.elementAt(ii), totalCount++);
      }
    }

    if (hierarchySources.size() > 0) {
      sources = (Vector)hierarchySources.elementAt(0);
      if (sources != null) {
        for (int ii = 0; ii < sources.size(); ii++)   //move all of them in
          orderedSources.insertElementAt(sources.elementAt(ii), totalCount++);
      }
    }

    setOrderedSourcesValid(true);
  }
  
  private void setOrderedSourcesValid(boolean valid) {
    isOrdedSourcesUpToDate = valid;
  }

  private boolean isOrderedSourcesValid() {
    return isOrdedSourcesUpToDate;
  }

  private ConfigurationSource getCachedPropertySource(Object key) {
    return (ConfigurationSource)propertyCache.get(key);
  }

  private void addToPropToCache(Object key, ConfigurationSource cs) {
    propertyCache.put(key, cs);
  }

  /**
   * Merge two Hashtables. 
   * @param destProps the Hashtable to store the merge properties
   * @param fromProps the properties to add
   * @return Hashtable hash table of the overwritten key value pairs,
   * null if there were no duplicates
   */

  public final static Hashtable addProperties(Hashtable destProps, Hashtable fromProps) 
         throws ConfigurationPermissionException {
    // Values from fromProps overwrite destProps. The result holds the replaced values, or null
    // when nothing was replaced or fromProps is null.
    if (destProps == null) {
      throw new IllegalArgumentException("The destination Properties cannot be null");
    }
    
    if (fromProps == null) {
      return null;
    }

    Hashtable duplicateProps = new Hashtable(20,0.5f);
    Enumeration fromKeys = fromProps.keys();
    Object tempKey;
    Object tempObj;
    boolean isDuplicates = false;
    while (fromKeys.hasMoreElements()) {
      tempKey = fromKeys.nextElement();
      tempObj = destProps.get(tempKey);
      destProps.put(tempKey, fromProps.get(tempKey));
      if (tempObj != null) {
        isDuplicates = true;
        duplicateProps.put(tempKey, tempObj);
      }
    }

    if (isDuplicates) {
      return duplicateProps;
    }
    else {
      return null;
    }
  }

  /**
   * basic print of table to String
   */
  public String toString() {
    if (! isOrderedSourcesValid()) {
      reorderSources();
    }
    StringBuffer sb = new StringBuffer();
    // The separator is read through the sources. If none holds it, append writes the text null
    // between entries.
    String newLine = (String)getProperty("line.separator", null);
    sb.append("Contents of configuration");
    sb.append(newLine);
    for (int i = 0; i < orderedSources.size(); i++) {
      sb.append("** Source # ");
      sb.append(i);
      sb.append(newLine);
      sb.append(orderedSources.elementAt(i));
      sb.append(newLine);
    }
    return sb.toString();
  }
  
 /**
  * Converts a property Hastable to a Properties object
  * Only String keys with String values are copied
  * @param table is the Hashtable which contains the property values (acceptable peoprties will be converted)
  * @return Properties   Hashtable with the copied property values
  */

  public final static Properties convertToProperties(Hashtable table) {

    // table must be non-null. Pairs whose key or value is not a String are dropped without notice.
    Enumeration keys = table.keys();
    Properties returnProps = new Properties();
    Object key;
    Object value;
    
    while (keys.hasMoreElements()) {
      key = keys.nextElement();
      value = table.get(key);
      if (value instanceof java.lang.String) {
        if (key instanceof java.lang.String) {
          returnProps.put((String)key, (String)value);
        }
      }
    }
    return returnProps;
  }
/**
* just to test the file to see if the code compiles and no obvious
* glaring errors
* @param args array of arguments passed in from the command line
*/
  public static void main(String[] args) {

    // Smoke run that prints lookups before and after removing a source.
    Configuration conf = new Configuration();
    ConfigurationSource cs =conf.getConfigurationSource(RuntimeSource.NAME);
    System.out.println("1 Getting property os.name = " + conf.getProperty("os.name", null));
    System.out.println("2 Getting property os.name = " + conf.getProperty("os.name", null));
    System.out.println("All the application properties");
    System.out.println(cs.toString());
    System.out.println("3 Getting property java.version = " + conf.getProperty("java.version", null));
    System.out.println("Removing application Source");
    conf.removePropertySource(RuntimeSource.NAME);
    System.out.println("Removing a bogus Source");
    conf.removePropertySource("test");
    System.out.println("4 Getting property os.name = " + conf.getProperty("os.name", null));
    System.out.println("5 Getting property java.version = " + conf.getProperty("java.version", null));
    conf.addPropertySource(cs);
    conf.addPropertySource(cs, 1);
    conf.addPropertySource(cs, 2);
    // cs was already re-added to list 0, so this call throws IllegalArgumentException.
    conf.addPropertySource(cs);
  }
}
