/*
 * Raised when an action class can't be created, or when a console command has no arguments.
 */
package org.obnevex.ui.ludwig;

public class LudwigException extends Exception {
    public LudwigException(String message) { super(message); }
}
