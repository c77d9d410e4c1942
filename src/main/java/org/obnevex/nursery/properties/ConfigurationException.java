/*
 * Checked exception that carries only a message string, set at construction.
 */
package org.obnevex.nursery.properties;

public class ConfigurationException extends Exception {
    
    public ConfigurationException(String msg) {
        super(msg);
    }//end constructor
}//end ConfigurationException
