/*
 * Checked failure from data store access, available with or without a message.
 */
package org.obnevex.ui.ludwig;

public class ObjectStoreException extends Exception {
    public ObjectStoreException() { }
    public ObjectStoreException(String message) { super(message); }
}
