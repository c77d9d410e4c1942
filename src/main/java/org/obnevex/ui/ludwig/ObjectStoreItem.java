/*
 * An item in the data store that exposes an integer id and a name.
 */
package org.obnevex.ui.ludwig;

public interface ObjectStoreItem {
    public int getID();
    public String getName();
}
