/*
 * Event a configuration source sends to its listeners, such as UPDATE_REQUIRED when its timer
 * check finds it out of date.
 */
package org.obnevex.utility.configuration;

import java.awt.AWTEvent;

public class ConfigurationSourceEvent extends AWTEvent {
  
  public final static int UPDATE_REQUIRED = 1;
  public final static int DATA_SOURCE_LOST = 2;

  private int eventType; //signal what type of event is required
  private Object source;

  public ConfigurationSourceEvent(Object source, int eventType) {
    // The type becomes the AWTEvent id, so getID() returns it.
    super(source,eventType);
  }
}
