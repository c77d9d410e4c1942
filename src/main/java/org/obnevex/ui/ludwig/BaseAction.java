/*
 * Abstract Action that keeps the object store from initialise and a session from setSession; the
 * session stays null unless a caller sets it, and the console application never does.
 */
package org.obnevex.ui.ludwig;

import org.obnevex.utility.session.Session;

public abstract class BaseAction implements Action {
    protected ObjectStore objectStore = null;
    protected Session session = null;

    // must be implemented by subclass
    public abstract ActionResult perform(Paramtable params) throws ObjectStoreException, ParamException, UserInputException;

    public void initialise(ObjectStore objectStore) {
        this.objectStore = objectStore;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
