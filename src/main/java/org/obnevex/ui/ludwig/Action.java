/*
 * Contract for a command: it receives the object store once, then performs on a parameter table.
 */
package org.obnevex.ui.ludwig;

public interface Action {
    public void initialise(ObjectStore objectStore);
    public ActionResult perform(Paramtable params) throws ObjectStoreException, ParamException, UserInputException;
}
