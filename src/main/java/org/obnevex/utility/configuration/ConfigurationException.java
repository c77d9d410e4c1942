package org.obnevex.utility.configuration;

/**
 * Exception which is thrown when the
 * a problem occurs during a configuration
 * call
 */

public class ConfigurationException extends Exception{
  /**
   * Checked exception, so callers of save and load must handle or declare it.
   */
  public ConfigurationException() {
    super();
  }
  /**
   * @param requiredMessage the error string which is printed when the error is thrown
   */
  public ConfigurationException(String requiredMessage) {
    super(requiredMessage);
  }
}
