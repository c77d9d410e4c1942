/*
 * Checked exception with a message; when it escapes an action, BaseServlet shows it through the
 * error presentation.
 */
package org.obnevex.ui.ludwig;

public class ParamException extends Exception {
    public ParamException(String message) { super(message); }
}
