/*
 * Builds the Welcome page once and returns it unchanged for every result and every message, so
 * neither argument changes what is shown.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ActionResult;
import org.obnevex.ui.ludwig.Content;
import org.obnevex.ui.ludwig.Paramtable;
import org.obnevex.ui.ludwig.ServletPresentation;

/**
    The default page.
*/
public class Welcome extends ServletPresentation {

    public void initContent() {
        content = new MyContent("Welcome");
    }

    public Content getContent(ActionResult result) {
        return content;
    }

    public Content getContent(String message, Paramtable params) {
        return content;
    }
}
