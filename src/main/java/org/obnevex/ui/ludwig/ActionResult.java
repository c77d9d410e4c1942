/*
 * Result of an action; BaseApplication prints its message when it is not null.
 */
package org.obnevex.ui.ludwig;

/**
    A small interface to allow Presentations to make a decision
    about which Content to return.
*/

public interface ActionResult {
    public String getMessage();
}
