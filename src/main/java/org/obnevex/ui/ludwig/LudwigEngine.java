/*
 * Creates action objects by reflection from a package name and an action name, and gives each one
 * the shared object store. The session overload also attaches a session, enforces
 * RequiresAuthentication through the authenticated entry, and optionally logs the call. The
 * servlet uses that overload, while the console application uses the plain one.
 */
package org.obnevex.ui.ludwig;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.utility.session.Session;

public class LudwigEngine {

    public static final String AUTHENTICATION_KEY = "authenticated";

    private ObjectStore objectStore;
    private String actionPackageName;
    private Logger logger;
    private boolean logActions;

    public LudwigEngine(ObjectStore objectStore, String actionPackageName) {
        this.objectStore = objectStore;
        this.actionPackageName = actionPackageName;
        this.logger = LogFactory.getLogger();
        // Logging starts on; setLogActions overrides it, and only the session overload reads it.
        this.logActions = true;
    }

    public void setLogActions(boolean logActions) {
        this.logActions = logActions;
    }

    /**
     * className is built outside the try so the failure message can name it; for package
     * app.action and name Save it is app.action.Save. Missing classes, constructors that fail and
     * classes that are not a BaseAction all become a LudwigException.
     */
    public BaseAction getAction(String actionName) throws LudwigException {
        BaseAction action = null;
        String className = null;
        try {
            className = actionPackageName + "." + actionName;
            Class theClass = Class.forName(className);
            Object theObject = theClass.newInstance();
            action = (BaseAction) theObject;
        }
        catch (Exception ex) {
            // most likely to be a ClassNotFoundException but
            // could be a ClassCastException, so we catch Exception
            String err = "Unable to create action " + className + ": " + ex.getMessage();
            throw new LudwigException(err);
        }
        action.initialise(objectStore);
        return action;
    }

    public BaseAction getAction(String actionName, Session session) throws LudwigException, AuthenticationException {
        // The action is created and initialised before the check, so an unauthenticated call still
        // instantiates it but never returns it to run.
        BaseAction action = getAction(actionName);
        action.setSession(session);
        // check if the session contains a valid user
        if (action instanceof RequiresAuthentication && !session.containsKey(LudwigEngine.AUTHENTICATION_KEY)) {
            String err = "Authentication required. Your session may have expired.";
            throw new AuthenticationException(err);
        }
        if (logActions) {
            StringBuffer buff = new StringBuffer();
            buff.append("BaseServlet: ");
            buff.append(session.getSessionId());
            buff.append(" ");
            buff.append(session.get(AUTHENTICATION_KEY));
            buff.append(" action=");
            buff.append(actionName);
            LogTools.info(logger, buff.toString());
        }
        return action;
    }
}
