/*
 * Receives configuration source events, such as UPDATE_REQUIRED from a source's timer check.
 */
package org.obnevex.utility.configuration;

import java.util.EventListener;

public interface ConfigurationSourceListener extends EventListener {
  public void configSourcePerformed(ConfigurationSourceEvent e);
}
