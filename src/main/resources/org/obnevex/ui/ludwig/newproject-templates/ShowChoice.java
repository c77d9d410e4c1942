/*
 * Builds the ShowChoice page once and fills its Name element from the MyResult that GetChoice
 * returns. A call with a message returns the page as it last was.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ActionResult;
import org.obnevex.ui.ludwig.Content;
import org.obnevex.ui.ludwig.Paramtable;
import org.obnevex.ui.ludwig.ServletPresentation;

import PARENT_PACKAGE.action.MyResult;

/**
    Shows the person GetChoice read.
*/
public class ShowChoice extends ServletPresentation {

    public void initContent() {
        content = new MyContent("ShowChoice");
    }

    public Content getContent(ActionResult result) {
        // Any other ActionResult type makes this cast throw ClassCastException.
        MyResult choice = (MyResult) result;
        ((MyContent) content).setText("Name", choice.getPerson().getName());
        return content;
    }

    public Content getContent(String message, Paramtable params) {
        return content;
    }
}
