package org.obnevex.nursery.properties;

/**
 * Static helpers. Those returning Properties build a new object and do not modify their arguments.
 */
public class PropertiesUtil {
    
    /**
     * Returns a list of String[] values from the given properties
     * object.
     * <br><br>
     * It looks for properties elements with the name <em>name</em>[<em>x</em>]
     * where x commences from 0.
     */
    public static String[] getPropertyArray(java.util.Properties props,
                                            String name) {
        java.util.List list = new java.util.ArrayList();
        int i = 0;
        String val = null;
        // Stops at the first missing index: with a[0], a[1] and a[3] the result has two elements.
        // Without a[0] it is empty.
        while(true) {
            val = props.getProperty(
                name + "[" + java.lang.Integer.toString(i)  + "]");
            if (val == null) {
                // nothing left
                break;
            } else {
                list.add(val);
            }//end if
            i++;
        }//end while
        return (String[]) list.toArray(new String[0]);
    }//end getPropertyArray
    
    /*
     * Overrides the values present in <em>props</em> with those present
     * in <em>overrides</em>.
     * The result will contain all the keys in <em>props</em> and
     * the values in <em>override</em> where the keys match.
     * Extra keys in <em>overrides</em> are ignored.
     */
    public static java.util.Properties overrideProperties(
                                            java.util.Properties props, 
                                            java.util.Properties overrides) {
        // copy of props (null if props is null)
        java.util.Properties result =
                PropertiesUtil.mergeProperties(props, null);
        if (overrides == null) {
            return result;
        }//end if
        // Go through and match up keys
        java.util.Enumeration en = result.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            String value = overrides.getProperty(key);
            if (value != null) {
                result.setProperty(key, value);
            }//end if
        }//end while
        return result;
    }//end overrideProperties
    
    /**
     * Attempts to load properties from the resource bundle
     * references by <em>bundleName</em>
     * Only loads keys that match with that in the bundle.
     * @param bundleName
     *      The name of the bundle that should be loaded
     * @param context
     *      If not null, the prefix of every key loaded into
     *      the Properties object will have this value prepended
     *      For example : key.name will become myContext.key.name
     */
    public static java.util.Properties loadPropertiesFromBundle(
                                            String bundleName,
                                            String context) {
        java.util.Properties result = new java.util.Properties();
        // A null name or a missing bundle gives an empty Properties object, not an exception.
        if (bundleName == null) {
            // return empty
            return result;
        }//end if
        
        java.util.ResourceBundle rb = null;
        
        // get bundle, ignore missing bundles
        try {
            // The bundle is looked up for the default locale.
            rb = java.util.ResourceBundle.getBundle(bundleName);
        } catch (java.util.MissingResourceException mrex) {
            // ignore, rb is null
        }//end try
        
        // return empty result
        if (rb == null) {
            return result;
        }//end if
        
        // put key/values from the rb into result.
        java.util.Enumeration en = rb.getKeys();
        while (en.hasMoreElements()) {
            try {
                String key = (String) en.nextElement();
                String value = rb.getString(key);
                // With context "app", key "x.y" is stored as "app.x.y".
                result.setProperty((context == null?
                        key:
                        context + "." + key),
                        value);
            } catch (java.util.MissingResourceException mreex) {
                // ignore
            }//end try
        }//end while
        
        return result;
    }//end loadPropertiesFromBundle
    
    /**
     * Merges two instances of Properties object into one.
     * If a key exists in both, the value in main will be used.
     */
    public static java.util.Properties mergeProperties(
                                            java.util.Properties main,
                                            java.util.Properties defaults) {
        // A null main gives null even when defaults is not null.
        if (main == null) {
            return null;
        }//end if
        java.util.Properties result = new java.util.Properties();
        // Load up the default values first, add main next, overwriting
        // any previous values loaded
        
        java.util.Enumeration en;
        // keys() lists only each object's own entries, so nested defaults of either argument are
        // not copied.
        if (defaults != null) {
            en = defaults.keys();
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                result.put(key, defaults.get(key));
            }//end while
        }//end if
        
        en = main.keys();
        while (en.hasMoreElements()) {
            String key =  (String) en.nextElement();
            result.put(key, main.get(key));
        }//end while
        
        return result;
    }//end mergeProperties
    
    /**
     * Returns a Properties object (can be empty) with all elements
     * whose keys are prefixed by <em>prefix</em>
     * Case is ignored
     */
    public static java.util.Properties extractPropertiesWithPrefix(
                                            java.util.Properties props,
                                            String prefix) {
        java.util.Properties result = new java.util.Properties();
        
        java.util.Enumeration en = props.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            // A null prefix copies every key. The match ignores case and needs no separator:
            // prefix "db" matches "DB.url" and "dbx".
            if ( (prefix != null) &&
                 (!prefix.regionMatches(true, 0, key, 0, prefix.length())) ) {
                 continue;
            }//end if
            result.put(key, props.get(key));
        }//end while
        return result;
    }//end extractPropertiesWithPrefix
    
    /**
     * Returns a Properties object with all the keys with this prefix 
     * removed.
     */
    public static java.util.Properties removePrefixFromKeys(
                                            java.util.Properties props,
                                            String prefix) {
        java.util.Properties result = new java.util.Properties();
        java.util.Enumeration en = props.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            // Keys no longer than the prefix, and keys not starting with it, are copied unchanged;
            // a key equal to the prefix is kept as it is.
            if ( (prefix == null) ||
                 (key.length() <= prefix.length()) ||
                 (!prefix.regionMatches(true, 0, key, 0, prefix.length())) ) {
                 result.put(key, props.get(key));
                 continue;
            }//end if
            // One character after the prefix is dropped as the separator: prefix "db" turns
            // "db.url" into "url". If this collides with an unprefixed key, whichever is
            // enumerated last wins.
            String newKey = key.substring(prefix.length() + 1, key.length());
            result.put(newKey, props.get(key));
        }//end while
        return result;
    }//end removePrefixFromKeys
    
    /**
     * Returns a Properties object with prefix prepended to all keys
     */
    public static java.util.Properties prepend(java.util.Properties props,
                                               String prefix) {
        java.util.Properties result = new java.util.Properties();
        java.util.Enumeration en = props.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            // Prefix "app" turns key "x" into "app.x".
            result.put(prefix + "." + key, props.get(key));
        }//end while
        return result;
    }//end prepend
    
    /**
     * Attempts to retrieve a property from the properties object
     * and return it's value as a boolean.
     * If the value for the key cannot be found, false is returned.
     */
    public static boolean booleanValue(String key, java.util.Properties props) {
        String value = props.getProperty(key);
        if (value == null) {
            return false;
        }//end if
        // Only "true", in any case, gives true; "yes" or "1" give false.
        return (new java.lang.Boolean(value)).booleanValue();
    }//end booleanValue
    
    /**
     * Attempts to retrieve a property from the properties object and
     * return the value as an int.
     * If the value cannot be found, a NumberFormatException is thrown
     */
    public static int intValue(String key, java.util.Properties props)
        throws java.lang.NumberFormatException {
        String value = props.getProperty(key);
        if (value == null) {
            throw new java.lang.NumberFormatException(
                "Cannot generate an integer from a null value");
        }//end if
        // Any value parseInt rejects, such as "5.0" or one out of int range, throws
        // NumberFormatException.
        return java.lang.Integer.parseInt(value);
    }//end intValue
    
    /**
     * Attempts to retrieve a property from the properties object
     * and return it's value as an int.
     * If the value for the key cannot be found, the <em>defaultInt</em> is
     * returned
     */
    public static int intValue(String key, int defaultInt,
                               java.util.Properties props) {
        try {
            // Both a missing value and an unparsable one return the default.
            return intValue(key, props);
        } catch (java.lang.NumberFormatException nfex) {
            return defaultInt;
        }//end try
    }//end intValue
    
    /**
     * Attempts to retrieve a property using the key and return as long.
     * If the value cannot be found, a NumberFormatException is thrown
     */
    public static long longValue(String key, java.util.Properties props)
        throws java.lang.NumberFormatException {
        String value = props.getProperty(key);
        if (value == null) {
            throw new java.lang.NumberFormatException(
                "Cannot generate a long from a null value");
        }//end if
        return java.lang.Long.parseLong(value);
    }//end longValue
    
    /**
     * Attempts to retrieve a property from the properties object
     * and return it's value as a long.
     * If no value can be found, the defaultLong value is returned.
     */
    public static long longValue(String key, long defaultLong,
                                 java.util.Properties props) {
        try {
            // Both a missing value and an unparsable one return the default.
            return longValue(key, props);
        } catch (java.lang.NumberFormatException nfex) {
            return defaultLong;
        }//end try
    }//end longValue
    
    /**
     * Attempts to load a properties file from disk and return
     * it contents.
     * The stream will be auto closed.
     */
    public static java.util.Properties loadPropertiesFromFile(java.io.File file)
        throws java.io.IOException {
        java.util.Properties config = new java.util.Properties();
        // Opened before the try, so a failed open leaves nothing to close. Properties.load reads
        // the stream as ISO 8859-1.
        java.io.FileInputStream in = new java.io.FileInputStream(file);
        try {
            config.load(in);
        } finally {
            in.close();
        }//end try
        return config;
    }//end loadPropertiesFromFile
}//end PropertiesUtil
