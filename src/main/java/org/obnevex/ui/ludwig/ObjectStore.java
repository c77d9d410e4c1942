/*
 * Empty marker type for the application's data store, which is passed to every action and
 * presentation.
 */
package org.obnevex.ui.ludwig;

public interface ObjectStore {
}
