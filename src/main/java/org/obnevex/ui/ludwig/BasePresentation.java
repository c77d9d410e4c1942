/*
 * Abstract base for presentations that keeps the object store and session handed in after
 * construction and leaves page building to subclasses. The documented order is initialise, then
 * setSession, then initContent, followed by one getContent call. The result form is used after a
 * successful interaction, and the message-and-parameters form after a failed one.
 */
package org.obnevex.ui.ludwig;

import org.obnevex.utility.session.Session;

public abstract class BasePresentation implements Presentation {
    /**
     * Null until initialise is called; subclasses that read it in initContent depend on that
     * order.
     */
    protected ObjectStore objectStore = null;
    /**
     * Null until setSession is called; the session carries the authenticated entry used for access
     * checks.
     */
    protected Session session = null;

    // default - should be overridden by subclass
    protected Content content = null;

    /**
        Presentations are created by the servlet. The
        Presentation's constructor takes no parameters but
        it can be handed an ObjectStore.
    */
    public void initialise(ObjectStore objectStore) {
        this.objectStore = objectStore;
    }

    /**
        Presentations are created by the servlet. The servlet
        has to create the session so that it can be passed to the
        Presentation class.
    */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
        Called after the presentation has been instantiated.
        This method should read from the ObjectStore and then build the
        Html page object.
    */
    public abstract void initContent() throws ObjectStoreException;

    /**
        Called by the servlet to display the results of a successful
        interaction with the application. If you don't need result data just
        make it with {@link #getContent(org.obnevex.ui.ludwig.ActionResult)}.
        @param result Contains information about the success of the interaction
        @return a valid Html page
        @throws ObjectStoreException if you've been a lying toad and not fulfilled the contract
    */
    public abstract Content getContent(ActionResult result) throws ObjectStoreException;

    /**
        Called by the servlet if there was a problem with the request
        (perhaps an error in the submitted data).
        @param message Description of the error that occurred
        @param params Parameters entered by the user
        @return a valid Html page
        @throws ObjectStoreException if you've been a lying toad and not fulfilled the contract
    */
    public abstract Content getContent(String message, Paramtable params) throws ObjectStoreException, ParamException;
}
