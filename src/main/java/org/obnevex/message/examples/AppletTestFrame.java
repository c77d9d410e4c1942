package org.obnevex.message.examples;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

/**
 * Shows AppletTest in a Frame, doing what an applet viewer would: the Frame is the applet's
 * stub, giving it the parameters its HTML page would, and the code base, by default
 * http://localhost/, the web server that runs the MessageServlet.
 */
public class AppletTestFrame extends Frame implements AppletStub {

    private Hashtable parameters = new Hashtable();

    private URL codeBase;

    /**
     * Constructor Function.
     */
    public AppletTestFrame(Applet applet, URL codeBase) {
        super("AppletTest");
        this.codeBase = codeBase;
        // The same keys a page's param tags would give, read by the applet through getParameter.
        parameters.put("serviceName", "/jokes/rude");
        parameters.put("lookupClass", "org.obnevex.message.SimpleAppletLookup");
        parameters.put("simpleAppletLookupNextHopFile", "/servlets/message");

        // The stub is set before init, so getParameter and getCodeBase already work while init
        // runs.
        applet.setStub(this);
        add(applet);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole JVM.
                System.exit(0);
            }
        });
        applet.init();
        // pack runs after init, so the frame is sized to the components init created.
        pack();
        setVisible(true);
        applet.start();
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return (String) parameters.get(name);
    }

    public AppletContext getAppletContext() {
        // There is no context, so applet code calling getAppletContext gets null.
        return null;
    }

    /**
     * Resize requests are ignored, and the frame keeps its packed size.
     */
    public void appletResize(int width, int height) {
    }

    /**
     * Shows the applet; the argument, if any, is the code base.
     */
    public static void main(String args[]) throws Exception {
        new AppletTestFrame(new AppletTest(), new URL(args.length == 0 ? "http://localhost/" : args[0]));
    }
}
