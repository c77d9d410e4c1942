/*
 * Drives a web application whose page and action classes are found by name at run time. init reads
 * the servlet parameters and builds a LudwigEngine; with a throwaway session it then instantiates
 * the error, authentication and default presentations, so a bad configuration fails at startup.
 * Each request is bound to a session from the shared SessionTable through its SessionID parameter.
 * GET always renders the default presentation, while POST renders a named presentation alone or
 * runs an action and then its success or failure presentation. Failures end in the error or
 * authentication presentation, and every page gets the session id before display writes it.
 */
package org.obnevex.ui.ludwig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.util.ConfigurableLogFactory;
import org.obnevex.utility.session.Session;
import org.obnevex.utility.session.SessionException;
import org.obnevex.utility.session.SessionTable;

/**
    A servlet that handles the fundamental requests and invokes
    the Action and Presentation classes for you.
    <p>
    GET and POST requests are handled by performing the
    following steps:
    <ol>
    <li>Create a Paramtable from the servlet request</li>
    <li>Remove the session identifier from the Paramtable</li>
    <li>If the session identifier was not available... </li>
    <ul>
        <li>create a new Session object</li>
    </ul>
    <li>If the session identifier was available...</li>
    <ul>
        <li>use the session identifier to retrieve an existing
            Session object from the SessionTable</li>
        <li>If no Session was found create a new one.</li>
    </ul>
    <li>Instantiate the appropriate subclasses of Action and
        Presentation and perform the operations required to
        satisfy the request. Any classes that implement the
        RequiresAuthentication interface can be obtained
        only if there is a 'authenticated' entry in the Session
        object.</li>
    </ol>
    <p>
    display() takes an HTMLPage and writes it to the response
    as Html.
*/

public class BaseServlet extends HttpServlet {

    /**
     * Presentations are checked against this key and actions against
     * LudwigEngine.AUTHENTICATION_KEY, so the two strings must stay equal; otherwise a user
     * accepted by one check would be rejected by the other.
     */
    public static final String AUTHENTICATION_KEY = "authenticated";

    /**
     * Values of authScheme. With INTERNAL an authentication failure renders the configured
     * authentication presentation; with EXTERNAL the container's remote user is copied into the
     * session and failures go to the error presentation.
     */
    private static final int INTERNAL = 0;
    private static final int EXTERNAL = 1;

    /**
     * Passed unchanged to the engine in init and to every presentation this servlet creates.
     */
    protected ObjectStore objectStore = null;
    /**
     * Class names, relative to presentationPackageName, of the page shown for GET requests and of
     * the page shown for unexpected failures.
     */
    protected String defaultPresentation = null;
    protected String errorPresentation = null;
    protected String presentationPackageName = null;
    protected int authScheme;
    /**
     * Read, and required as an init parameter, only when authScheme is INTERNAL.
     */
    protected String authPresentation = null;
    /**
     * Timeout given to each new session, taken from the required integer parameter timeout.
     */
    private int sessionTimeout;
    /**
     * Process-wide table shared by all requests; sessions are looked up in it by id, and new ones
     * are inserted into it.
     */
    private SessionTable sessionTable;
    /**
     * When true, every presentation creation is logged with the session id, the user and the class
     * name.
     */
    private boolean logPresentations = false;
    private Logger logger;
    private LudwigEngine engine;

    public void init(ServletConfig config) throws ServletException {
        // logging has to be initialised first
        String props = config.getInitParameter("properties");
        initializeLogging(props);
        LogTools.info(logger, "BaseServlet: initialisation starting");

        sessionTable = SessionTable.getInstance();

        // read the servlet parameters
        boolean logActions = initBooleanParam(config, "logActions", false);
        logPresentations = initBooleanParam(config, "logPresentations", false);
        String actionPackageName = initParam(config, "actions");
        this.presentationPackageName = initParam(config, "presentations");
        this.defaultPresentation = initParam(config, "default");
        this.errorPresentation = initParam(config, "error");
        // Required; a value that Integer.parseInt rejects, such as 30s, stops initialisation.
        this.sessionTimeout = initIntParam(config, "timeout");
        // Must be exactly internal or external, case-sensitive; the authentication presentation
        // name is required only for internal.
        String tmp = initParam(config, "authScheme");
        if (tmp.equals("internal")) {
            this.authScheme = BaseServlet.INTERNAL;
            this.authPresentation = initParam(config, "authentication");
        }
        else if (tmp.equals("external")) {
            this.authScheme = BaseServlet.EXTERNAL;
        }
        else {
            throw new ServletException("Bad value set for authScheme");
        }
        LogTools.info(logger, "BaseServlet: servlet parameters read");

        // setup the engine
        engine = new LudwigEngine(objectStore, actionPackageName);
        // The engine's constructor turns action logging on, so this call is what makes the
        // logActions parameter take effect, and that parameter is false when unset.
        engine.setLogActions(logActions);

        // some slight checking
        Session session = new Session(-1);

        // getSimplePresentation reports every failure by returning null rather than throwing, so
        // the null test is the only sign that the class is missing or unusable.
        ServletSimplePresentation simplePresentation = getSimplePresentation(errorPresentation, session);
        if (simplePresentation == null) {
            String err = "Precheck failed - could not instantiate your error presentation";
            throw new ServletException(err);
        }
        if (simplePresentation instanceof Presentation) {
            String err = "Your error presentation must implement 'SimplePresentation' and not 'Presentation'";
            throw new ServletException(err);
        }
        // getSimplePresentation makes no authentication check, and the error page must render for
        // sessions without a user, such as after an authentication failure under the external
        // scheme.
        if (simplePresentation instanceof RequiresAuthentication) {
            String err = "'" + errorPresentation + "' must not implement 'RequiresAuthentication'";
            throw new ServletException(err);
        }
        LogTools.info(logger, "BaseServlet: error presentation is ok");

        ServletPresentation presentation;
        if (authScheme == BaseServlet.INTERNAL) {
            // The precheck session has no authenticated entry yet, so an authentication
            // presentation that implements RequiresAuthentication makes newPresentation throw
            // AuthenticationException, which is reported below. An ObjectStoreException from
            // initContent is ignored because the class itself was created.
            try {
                presentation = this.newPresentation(authPresentation, session);
            }
            catch (ServletException ex) {
                String err = "Precheck failed - could not instantiate your authentication presentation";
                throw new ServletException(err);
            }
            catch (AuthenticationException ex) {
                String err = "'" + authPresentation + "' should not implement RequiresAuthentication";
                throw new ServletException(err);
            }
            catch (ObjectStoreException ex) { }
            LogTools.info(logger, "BaseServlet: authentication presentation is ok");
        }

        try {
            // to get past the authentication hook
            session.put(AUTHENTICATION_KEY, "bogus user");
            // The authenticated entry is added only after the authentication check above, so the
            // default presentation may require authentication while the authentication
            // presentation may not.
            presentation = this.newPresentation(defaultPresentation, session);
        }
        catch (ServletException ex) {
            String err = "Precheck failed - could not instantiate your default presentation";
            throw new ServletException(err);
        }
        catch (AuthenticationException ex) { }
        catch (ObjectStoreException ex) {
            // can be thrown by presentation if, for example, the objectstore
            // is set up incorrectly.
        }
        LogTools.info(logger, "BaseServlet: default presentation is ok");

        LogTools.info(logger, "BaseServlet: initialisation complete");
    }

    // if the propertiesFile is null or there is an error in opening the
    // properties file then create a normal,(static) logger.
    private void initializeLogging(String propertiesFile) {
        if (propertiesFile == null) {
            logger = LogFactory.getLogger();
            return;
        }

        try {
            Properties properties = new Properties();
            FileInputStream in = new FileInputStream(propertiesFile);
            try {
                properties.load(in);
            }
            finally {
                // Closing in finally releases the file even when load fails; that failure still
                // reaches the catch below and falls back to the default logger.
                in.close();
            }
            new ConfigurableLogFactory();
            ConfigurableLogFactory.setConfiguration(properties, System.getProperties());
            logger = LogFactory.getLogger();
        }
        catch (Exception ex) {
            logger = LogFactory.getLogger();
        }
    }

    protected Logger getLogger() {
        return logger;
    }

    /**
     * Fetches a required parameter: a missing value fails as 'not set' and an empty string as
     * 'empty'. The value is not trimmed, so a single space is accepted.
     */
    public String initParam(ServletConfig config, String paramName) throws ServletException {
        String temp = config.getInitParameter(paramName);
        if (temp == null) {
            throw new ServletException("Servlet init param '" + paramName + "' not set");
        }
        else if (temp.length() == 0) {
            throw new ServletException("Servlet init param '" + paramName + "' empty");
        }
        else {
            return temp;
        }
    }

    /**
     * Same presence checks as initParam, then Integer.parseInt. For example 600 returns 600, while
     * ' 600' or 10m fail as 'not int' because the string is not trimmed.
     */
    public int initIntParam(ServletConfig config, String paramName) throws ServletException {
        String temp = config.getInitParameter(paramName);
        if (temp == null) {
            throw new ServletException("Servlet init param '" + paramName + "' not set");
        }
        else if (temp.length() == 0) {
            throw new ServletException("Servlet init param '" + paramName + "' empty");
        }
        else {
            try {
                return Integer.parseInt(temp);
            }
            catch (NumberFormatException ex) {
                throw new ServletException("Servlet init param '" + paramName + "' not int");
            }
        }
    }

    /**
     * Only a value equal to true, ignoring case, gives true; yes, 1 or on give false. A missing or
     * empty value throws only when generateException is set, and otherwise it also gives false.
     */
    public boolean initBooleanParam(ServletConfig config, String paramName, boolean generateException) throws ServletException {
        String temp = config.getInitParameter(paramName);
        if (temp == null) {
            if (generateException) {
                String err = "Servlet init param '" + paramName + "' not set";
                throw new ServletException(err);
            }
            else {
                return false;
            }
        }
        else if (temp.length() == 0) {
            if (generateException) {
                String err = "Servlet init param '" + paramName + "' empty";
                throw new ServletException(err);
            }
            else {
                return false;
            }
        }
        else if (temp.equalsIgnoreCase("true")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * A GET always shows the default presentation; the cast means every presentation must return
     * an HTMLPage.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        HTMLPage page = (HTMLPage) this.doRequest(req, true);
        this.display(resp, page);
    }

    /**
     * A POST is routed by its Presentation or Action parameters through performRequest.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        HTMLPage page = (HTMLPage) this.doRequest(req, false);
        this.display(resp, page);
    }

    private Content doRequest(HttpServletRequest req, boolean getRequest) throws ServletException {
        Paramtable params = this.makeParamtable(req);

        // Removing SessionID here keeps it out of the parameters later handed to actions and to
        // failure or authentication presentations.
        String sessionID = (String) params.remove("SessionID");

        //grab session from table, or make a new one
        Session session;
        // A missing id and an id unknown to the table both yield a fresh session with a new id,
        // which the page returned by this request then carries.
        if (sessionID == null) {
            session = this.createNewSession();
        }
        else {
            session = sessionTable.get(sessionID);
            if (session == null) {
                session = this.createNewSession();
            }
        }

        // pick up basic auth details
        if (authScheme == EXTERNAL) {
            // The remote user is copied only while the session has no user, so the first login
            // name seen stays for the life of the session. With no remote user the session stays
            // unauthenticated.
            if (!session.containsKey(AUTHENTICATION_KEY)) {
                String loginName = req.getRemoteUser();
                if (loginName != null) {
                    session.put(AUTHENTICATION_KEY, loginName);
                }
            }
        }

        // note: any Action or Presentation that requires authentication will
        // generate an AuthenticationException if the necessary session
        // information is unavailable.

        Content content;
        try {
            // On the GET path, an AuthenticationException from a default presentation that
            // requires a user does not go to the authentication presentation. It falls to the
            // catch below and shows the error presentation.
            if (getRequest) {
                ServletPresentation pres = this.newPresentation(defaultPresentation, session);
                ActionResult result = new SimpleActionResult("Welcome");
                content = pres.getContent(result);
            }
            else {
                content = this.performRequest(params, session);
            }
        }
        catch (Exception ex) {
            // unexpected exception thrown by Presentation or Action
            String err = ex.getMessage();
            // Some exceptions carry no message; the stack trace goes to standard error and
            // toString supplies the text, for example java.lang.NullPointerException.
            if (err == null) {
                ex.printStackTrace();
                err = ex.toString();
            }
            // The error page receives only the text; the request's parameters are not passed to
            // it.
            ServletSimplePresentation errorPres = getSimplePresentation(errorPresentation, session);
            content = errorPres.getContent(err);
        }

        // as the Content is about to be returned to the client
        // add the session details
        HTMLPage page = (HTMLPage) content;
        // Every response from doRequest, error pages included, passes through here, so each page
        // carries the id that the next request must send back as SessionID to keep this session.
        ServletPresentation.generateSessionIDs(page, session.getSessionId());
        return content;
    }

    /**
     * A non-empty Presentation parameter takes precedence: the page is shown alone, and any
     * Action, Success or Failure parameters are ignored. An AuthenticationException from either
     * path is turned into content here, while other exceptions propagate to the generic catch in
     * doRequest.
     */
    private Content performRequest(Paramtable params, Session session) throws ServletException, PresentationException, ObjectStoreException, ParamException, LudwigException {
        Content content = null;
        try {
            String name = (String) params.remove("Presentation");
            if (name != null && name.length() > 0) {
                return this.presentationOnly(name, session);
            }
            return this.actionAndPres(params, session);
        }
        catch (AuthenticationException ex) {
            // The external scheme has no login page, so the message goes to the error
            // presentation; under the internal scheme the authentication presentation receives the
            // message and the remaining parameters.
            if (authScheme == BaseServlet.EXTERNAL) {
                ServletSimplePresentation simplePres = getSimplePresentation(errorPresentation, session);
                content = simplePres.getContent(ex.getMessage());
            }
            else {
                try {
                    ServletPresentation pres = newPresentation(authPresentation, session);
                    content = pres.getContent(ex.getMessage(), params);
                }
                catch (AuthenticationException ex2) {
                    // throw away this exception but it
                    // should be logged...
                }
            }
            return content;
        }
    }

    /**
     * The presentation receives null instead of an ActionResult, so classes reachable this way
     * must accept a null result.
     */
    private Content presentationOnly(String presentationName, Session session) throws ServletException, PresentationException, ObjectStoreException, AuthenticationException {
        ServletPresentation presentation = this.newPresentation(presentationName, session);
        return presentation.getContent(null);
    }

    /**
     * All three routing parameters are required and are removed, so the action sees only the
     * remaining ones. For Action=Login, Success=Main and Failure=Welcome, the engine builds the
     * Login action class, and then Main or Welcome is loaded from the presentation package.
     */
    private Content actionAndPres(Paramtable params, Session session) throws ServletException, PresentationException, ObjectStoreException, ParamException, AuthenticationException, LudwigException {
        String actionName = (String) params.remove("Action");
        String successName = (String) params.remove("Success");
        String failureName = (String) params.remove("Failure");

        if (actionName == null || successName == null || failureName == null) {
            throw new ServletException("Request is missing some required params");
        }

        ServletPresentation presentation;
        try {
            // The engine attaches the session and enforces authentication before perform, so a
            // protected action never runs for a session without a user.
            BaseAction action = engine.getAction(actionName, session);
            ActionResult result = action.perform(params);
            // The success presentation is created only after perform returns, so its initContent
            // runs after the action has finished.
            presentation = this.newPresentation(successName, session);
            return presentation.getContent(result);
        }
        catch (UserInputException ex) {
            // invalid user input
            presentation = this.newPresentation(failureName, session);
            return presentation.getContent(ex.getMessage(), params);
        }
    }

    // iterate over the servlet params and fill in the Paramtable
    private Paramtable makeParamtable(HttpServletRequest req) {
        // For a parameter sent several times, getParameter returns only the first value, so later
        // values are dropped.
        Enumeration enumeration = req.getParameterNames();
        Paramtable params = new Paramtable();
        while (enumeration.hasMoreElements()) {
            String param = (String) enumeration.nextElement();
            String value = req.getParameter(param);
            params.put(param, value);
        }
        return params;
    }

    /**
     * The new session is registered in the shared table before use so later requests can find it
     * by id; a SessionException becomes a ServletException without its original message.
     */
    private Session createNewSession() throws ServletException {
        Session session = new Session(sessionTimeout);
        try {
            sessionTable.insert(session);
            return session;
        }
        catch (SessionException ex) {
            throw new ServletException("Could not create a session !!");
        }
    }

    // created when an accurate presentation name is known
    private ServletPresentation newPresentation(String presName, Session session) throws ServletException, AuthenticationException, ObjectStoreException {
        ServletPresentation presentation = null;
        try {
            // With package com.example.presentation and name Main this loads
            // com.example.presentation.Main, and Class.newInstance needs an accessible no-argument
            // constructor. Any failure, including a class that is not a ServletPresentation,
            // becomes a ServletException.
            String className = presentationPackageName + "." + presName;
            Class theClass = Class.forName(className);
            Object theObject = theClass.newInstance();
            presentation = (ServletPresentation) theObject;
        }
        catch (Exception ex) {
            // most likely a ClassNotFoundException
            String err = "Sorry, an internal error has occured: " + ex.getMessage();
            throw new ServletException(err);
        }
        // check if the session contains a valid user
        if (presentation instanceof RequiresAuthentication && !session.containsKey(AUTHENTICATION_KEY)) {
            // The check runs before initialise and initContent, so nothing touches the store or
            // the session for a session without a user.
            String err = "You tried to access a part of the website that requires authentication. Maybe your session has expired?";
            throw new AuthenticationException(err);
        }
        // initialise and setSession must come before initContent, which depends on the fields they
        // set.
        presentation.initialise(objectStore);
        presentation.setSession(session);
        presentation.initContent();
        if (logPresentations) {
            StringBuffer buff = new StringBuffer();
            buff.append("BaseServlet: ");
            buff.append(session.getSessionId());
            buff.append(" ");
            buff.append(session.get(AUTHENTICATION_KEY));
            buff.append(" pres=");
            buff.append(presName);
            LogTools.info(logger, buff.toString());
        }
        return presentation;
    }

    // created when no sensible presentation name is available
    private ServletSimplePresentation getSimplePresentation(String presName, Session session) {
        ServletSimplePresentation presentation = null;
        try {
            // Loads the class the same way as newPresentation. Every failure, including a class
            // that also implements Presentation, is logged and answered with null, and no
            // authentication check is made.
            String className = presentationPackageName + "." + presName;
            Class theClass = Class.forName(className);
            Object theObject = theClass.newInstance();
            presentation = (ServletSimplePresentation) theObject;
            if (presentation instanceof Presentation) {
                LogTools.info(logger, "presentation should not be an instance of Presentation");
                return null;
            }
        }
        catch (Exception ex) {
            // most likely a ClassNotFoundException
            LogTools.error(logger, "Could not create presentation", ex);
            return null;
        }
        presentation.initialise(objectStore);
        presentation.setSession(session);
        presentation.initContent();
        if (logPresentations) {
            StringBuffer buff = new StringBuffer();
            buff.append("BaseServlet: ");
            buff.append(session.getSessionId());
            buff.append(" ");
            buff.append(session.get(AUTHENTICATION_KEY));
            buff.append(" pres=");
            buff.append(presName);
            LogTools.info(logger, buff.toString());
        }
        return presentation;
    }

    public void display(HttpServletResponse resp, HTMLPage page) {
        // The whole page is rendered to one string first so its length can be set as the content
        // length before anything is written.
        String html = page.toDocument();
        resp.setContentType("text/html");
        resp.setContentLength(html.length());
        try {
            PrintWriter out = resp.getWriter();
            out.print(html);
            out.close();
        }
        catch (IOException ex) {
            // the response could not be written; ignored
        }
    }
}
