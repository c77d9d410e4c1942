package org.obnevex.log2.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * @summary A super-thin class just to wrap a payload.
 */
public class LogEvent implements LogComponent {
	/**
	 * @supplierType java.util.Hashtable
	 */
	public final Hashtable payload;
	
	static final String EMPTY = "<empty>";
	
	static final String SEPARATOR = ",";
	
	static final String EQUALS = "=";
	
	/**
	 * @summary Primary constructor with payload.
	 */
	public LogEvent(Hashtable payload) {
		// The map is stored by reference, so the logger's decoration entries are added to the
		// caller's Hashtable.
		this.payload = payload;
	}
	
	/**
	 * @summary The event this one was derived from, or this event itself.
	 */
	public LogEvent getOriginal() {
		// Events are not derived from one another yet, so each is its own original.
		return this;
	}
	
	/**
	 * @summary Override Object's toString() access.
	 */
	public String toString() {
		return "LogEvent[" + payloadString() + "]";
	}
	
	/**
	 * @summary Returns a String representation of this LogEvent.  This could be quite slow.
	 */
	protected String payloadString() {
		// A null payload prints as "<empty>".
		if (payload == null) {
			return EMPTY;
		}
		StringBuffer sb = new StringBuffer();
		Enumeration en = payload.keys();
		boolean first = true;
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			Object value = payload.get(key);
			// Entries are joined as, for example, "level=100100,text=hi", in Hashtable enumeration
			// order.
			if (!first) sb.append(SEPARATOR);
			sb.append(key.toString() + EQUALS + value.toString());
			first = false;
		}
		return sb.toString();
	}
	
}
