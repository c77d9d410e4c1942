package org.obnevex.nursery.properties;

/**
 * Defaults come as a separate argument, not merged in, so each implementer chooses per key when to
 * fall back to them.
 */
public interface PropertiesListener {
    /**
     * Implement this method to have the Properties file fed into the
     * implementing class.  This allows the implementer to set itself up
     * from a properties file.
     * <br><br>
     * It is recommended that only the keys/value pairs that are recognised
     * by the implementer are processed.
     * <br><br>
     * The defaultConfiguration should be used if any values are
     * not set in configuration.
     */
    public void setConfiguration(
               java.util.Properties configuration,
               java.util.Properties defaultConfiguration);
}//end PropertiesListener
