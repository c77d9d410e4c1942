/*
 * Builds the Main page once and fills its Person select from the object store's persons. Both
 * getContent methods return that same page, whatever result or message comes in.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ActionResult;
import org.obnevex.ui.ludwig.Content;
import org.obnevex.ui.ludwig.Paramtable;
import org.obnevex.ui.ludwig.ServletPresentation;
import org.w3c.dom.html.HTMLSelectElement;

import PARENT_PACKAGE.objectstore.MyObjectStore;

/**
    The list of persons to choose from.
*/
public class Main extends ServletPresentation {

    public void initContent() {
        content = new MyContent("Main");
        MyObjectStore store = (MyObjectStore) objectStore;
        MyContent page = (MyContent) content;
        // The element with id Person must be a select, or this cast fails. Its name is the
        // parameter GetChoice reads.
        generateSelection(store.getPersons(), (HTMLSelectElement) page.getHTMLDocument().getElementById("Person"));
    }

    public Content getContent(ActionResult result) {
        return content;
    }

    public Content getContent(String message, Paramtable params) {
        return content;
    }
}
