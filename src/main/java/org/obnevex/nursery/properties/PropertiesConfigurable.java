/*
 * Extends PropertiesListener with getters for the current and default Properties configuration.
 */
package org.obnevex.nursery.properties;

public interface PropertiesConfigurable extends PropertiesListener {
    public java.util.Properties getConfiguration();
    public java.util.Properties getDefaultConfiguration();
}//end PropertiesConfigurable
