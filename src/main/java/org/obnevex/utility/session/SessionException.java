package org.obnevex.utility.session;

/**
 * Exception class for <code>Session</code> related exceptions.
 */
public class SessionException extends Exception {
    /**
     * Constructs a <code>SessionException</code> with no detail message.
     */
    public SessionException() {
        // A checked exception, so callers of verify, insert and delete must handle it or declare
        // it.
        super();
    }

    /**
     * Constructs a <code>SessionException</code> with the
     * specified detail message.
     *
     * @param   s   the detail message.
     */
    public SessionException(String s) {
        super(s);
    }
}
