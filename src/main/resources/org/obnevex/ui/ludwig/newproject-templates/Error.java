/*
 * Builds the Error page once and, on each call, writes the given message into its Message element
 * before returning that same page.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.Content;
import org.obnevex.ui.ludwig.ServletSimplePresentation;

/**
    The error page: shows the message of what went wrong.
*/
public class Error extends ServletSimplePresentation {

    public void initContent() {
        content = new MyContent("Error");
    }

    public Content getContent(String message) {
        ((MyContent) content).setText("Message", message);
        return content;
    }
}
