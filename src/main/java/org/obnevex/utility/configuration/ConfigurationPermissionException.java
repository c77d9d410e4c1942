package org.obnevex.utility.configuration;

/**
 * Checked exception declared by Configuration.addProperties.
 */
public class ConfigurationPermissionException extends Exception{
  public ConfigurationPermissionException() {
    super();
  }
  /**
   * @param requiredMessage the error string which is printed when the error is thrown
   */
  public ConfigurationPermissionException(String requiredMessage) {
    super(requiredMessage);
  }
}
