/*
 * Raised when an action or presentation that requires authentication meets a session with no
 * authenticated entry.
 */
package org.obnevex.ui.ludwig;

public class AuthenticationException extends Exception {
    public AuthenticationException(String message) { super(message); }
}
