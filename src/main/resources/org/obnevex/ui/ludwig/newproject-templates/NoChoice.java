/*
 * Builds the NoChoice page once. A call with a message, as after GetChoice fails, writes that
 * message into the Message element; a call with a result returns the page unchanged.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ActionResult;
import org.obnevex.ui.ludwig.Content;
import org.obnevex.ui.ludwig.Paramtable;
import org.obnevex.ui.ludwig.ServletPresentation;

/**
    Shows why GetChoice failed, as when no person was chosen.
*/
public class NoChoice extends ServletPresentation {

    public void initContent() {
        content = new MyContent("NoChoice");
    }

    public Content getContent(ActionResult result) {
        return content;
    }

    public Content getContent(String message, Paramtable params) {
        ((MyContent) content).setText("Message", message);
        return content;
    }
}
