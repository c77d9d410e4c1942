package org.obnevex.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;

import org.obnevex.nursery.thread.CubbyHole;
import org.obnevex.nursery.timer.Timer;
import org.obnevex.nursery.timer.TimerEvent;
import org.obnevex.nursery.timer.TimerListener;

/**
 * <p>ConfigurationSource is an abstract class which is used to define the 
 * interface of a configuration source. This is to be used by the Configuration
 * object (which manages the loading and storing to the persistent device). The
 * object is created by the invokation of the constructor.</p>
 * 
 * <p>The constructor starts a Thread running run(); subclasses can do their
 * polling there. Registered listeners are notified through the Timer when
 * the source is out of date.</p>
 */


public abstract class ConfigurationSource implements Runnable,TimerListener {

  /**
   * Fixed capacity. Once all 50 slots are used, further listeners are dropped without error.
   */
  private static int MAX_LISTENERS = 50;

  protected String name = null;
  /**
   * Parallel to times: slot i of each describes the same listener.
   */
  protected ConfigurationSourceListener[] listeners = new ConfigurationSourceListener[MAX_LISTENERS];
  protected int[] times = new int[MAX_LISTENERS];
  protected CubbyHole cubby = new CubbyHole();
  
  /*
   * Constructor which will create and start the Thread for run()
   */
  public ConfigurationSource(String name) {
    // A name is required. Uniqueness is enforced only by Configuration, within each order list.
    if (name == null)
       throw new IllegalArgumentException("The name of the Configuration must be non null and unique");
    this.name = name;
    // The thread starts before subclass constructors run, so an overriding run() may see their
    // fields still unset.
    Thread t = new Thread(this);
    t.start();
  }

  /**
   * functions for the Hashtable get, Properties get etc type of functionality
   */

  public abstract Hashtable getProperties();

  public abstract Object getProperty(Object key); // return type value, object

  public abstract Object getKey(Object value);

  public abstract Enumeration getKeys();

  public abstract boolean addProperty(Object key,Object value);

  public abstract boolean setProperties(Hashtable newValues); 

  public abstract boolean containsProperty(Object key);

  /*
   * removes the property value pair from the list
   */
  public abstract boolean removeProperty(Object key);

  public abstract boolean isOutOfDate();

  /*
   * this is wher the loading of the information occurs
   */
  public abstract boolean loadProperties();

  public abstract boolean saveProperties();

  /*
   * This thread could watch and generate events in the background 
   * when the underlying property sources have changed
   */
  
  public void run() {
  }

// ****** Listener Stuff ********

  /**
   * when a listener is added a time can be given for how often the
   * source is checked to see if an update is required; a negative
   * time registers the listener without a timer
   */
  public void addDataSourceListener(ConfigurationSourceListener listener, int time) {
     // Takes the first free slot. A negative time stores the listener but registers no timer.
     for (int index = 0; index < MAX_LISTENERS; index++) {
       if (listeners[index] != null) { continue; }

       listeners[index] = listener;
       times[index] = time;

       if (time < 0) { return; } //dont launch a timer

       //Add to time thread
       Timer.getInstance().addTimerListener(this, time, true);
       break;
     }
  }
  
  public void removeDataSourceListener(ConfigurationSourceListener listener) {
     if (listener == null) { return; }

     // Clears every slot holding an equal listener, so duplicates are removed together.
     for (int index = 0; index < MAX_LISTENERS; index++) {
       if (listener.equals(listeners[index])) { listeners[index] = null; }
     }

     // The timer keeps polling this source only while a listener added with a time is left.
     boolean timed = false;
     for (int i = 0; i < MAX_LISTENERS; i++) {
       if (listeners[i] != null)  {System.out.println("The listener [" + i + "] = " + listeners[i]); }
       if (listeners[i] != null && times[i] >= 0) { timed = true; }
     }
     if (!timed) { Timer.getInstance().removeTimerListener(this); }
  }

  /*
   * we have get the event from the timer and notify all the listeners
   */
  public void timerPerformed(TimerEvent e) {
    // Notifies only when the source reports it is out of date. Every stored listener is called,
    // including those added with a negative time.
    if (isOutOfDate()) {
      for (int i = 0;i < listeners.length; i++) {
        if (listeners[i] != null) {
          listeners[i].configSourcePerformed(new ConfigurationSourceEvent(this,ConfigurationSourceEvent.UPDATE_REQUIRED)); 
        }
      }
    }
  }
  
  /**
   * Return the name o fthe ConfigurationSource which must be distict from others
   */
  public String getName() { return name; }
  
 /**
  * Keys must be non-null. Null values print as the text null.
  */
 public String toString() {
    Enumeration keys = getKeys();
    String output = new String("\tKey\tValue\n");
    Object key   = null;
    Object value = null;
    String keyString = null;
    String valueString = null;

    while (keys.hasMoreElements()) {
      key = keys.nextElement();
      value = getProperty(key);
      keyString = key.toString();
      if (value != null) {
        valueString = value.toString();
      } else {
        valueString = "null";
      }
      output += ("\t" + keyString + "\t," + valueString + "\n");
    }
    return output;
  }

  //******************************************************************
  //** Inner class
  //******************************************************************
  
  static class ConfigurationSourceNotify extends Thread {
    private ConfigurationSourceListener listener;
    private int eventType;
    private final ConfigurationSource source; 

    public ConfigurationSourceNotify(ConfigurationSource source,ConfigurationSourceListener listener, int eventType) {
      this.source = source;
      this.listener = listener;
      this.eventType = eventType;
      // A new Thread wrapping this object runs run() once. This Thread object itself is never
      // started.
      Thread t = new Thread(this);
      t.start();
    }
    
    public void run() {
      // The event's source is the listener, not the ConfigurationSource.
      listener.configSourcePerformed(new ConfigurationSourceEvent(listener,eventType));
    }
  }
}
