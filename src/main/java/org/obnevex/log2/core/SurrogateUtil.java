/*
 * Builds a copy of a payload that can be serialised, marks it with a surrogate type, and returns
 * the Java-serialised bytes.
 */
package org.obnevex.log2.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * @summary Turns an event payload into the bytes of one UDP datagram.
 */
public class SurrogateUtil implements LogComponent {
	
	/**
	 * @summary Serialises a copy of the payload tagged with LogPayload.SURROGATE = type.
	 * Values that cannot be serialised go as their text.
	 */
	public static byte[] encode(Hashtable payload, String type) {
		Hashtable copy = new Hashtable();
		Enumeration en = payload.keys();
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			Object value = payload.get(key);
			// Each value is first serialised on its own as a test, and a value that fails is
			// replaced by its text, so one bad value cannot sink the whole payload.
			copy.put(key, (serialise(value) == null) ? value.toString() : value);
		}
		// Added after the copy is made, so it replaces any SURROGATE entry the payload already
		// had, and the caller's table is left unchanged.
		copy.put(LogPayload.SURROGATE, type);
		return serialise(copy);
	}
	
	/**
	 * @summary The serialised form of o, or null if it cannot be serialised.
	 */
	static byte[] serialise(Object o) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(o);
			// Closing flushes the data the object stream has buffered; without it the byte array
			// would be cut short.
			oos.close();
			return baos.toByteArray();
		}
		catch (IOException ex) {
			return null;
		}
	}
}
