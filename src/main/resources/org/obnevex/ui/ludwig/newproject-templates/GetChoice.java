/*
 * Turns the submitted Person parameter into the matching Person from the object store and wraps it
 * in a MyResult for the presentation that shows it.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ActionResult;
import org.obnevex.ui.ludwig.BaseAction;
import org.obnevex.ui.ludwig.ObjectStoreException;
import org.obnevex.ui.ludwig.ParamException;
import org.obnevex.ui.ludwig.Paramtable;
import org.obnevex.ui.ludwig.UserInputException;

import PARENT_PACKAGE.objectstore.MyObjectStore;

/**
    Reads the person chosen on the Main page.
*/
public class GetChoice extends BaseAction {

    public ActionResult perform(Paramtable params) throws ObjectStoreException, ParamException, UserInputException {
        // The parameter name matches the select that Main fills. An id the store does not hold
        // makes getPerson throw ObjectStoreException.
        int id = params.getInt("Person", "Please choose a person.");
        MyObjectStore store = (MyObjectStore) objectStore;
        return new MyResult(store.getPerson(id));
    }
}
