/*
 * Loads a properties file named on the command line and builds a Jetty server on the loopback
 * address at the given port. The named servlet class is mapped to every path and receives every
 * property as an init parameter, and main then blocks until the server stops. start can also be
 * called on its own with prepared properties, and it returns the running server.
 */
package org.obnevex.ui.ludwig;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
    Serves one servlet in Jetty on 127.0.0.1, as server-run.sh of a NewProject
    application does. The properties file names the servlet class (servlet.code)
    and the port (servlet.port); each of its entries is handed to the servlet
    as an init parameter.
*/
public class ServletRunner {
    private static String usage = "Usage:\n\n java org.obnevex.ui.ludwig.ServletRunner server.properties\n";

    public static void main(String[] args) throws Exception {
        // Exactly one argument is accepted, the properties file; anything else prints the usage
        // text and exits with status 1.
        if (args.length != 1) {
            System.err.println(usage);
            System.exit(1);
        }
        Properties properties = new Properties();
        properties.load(new FileInputStream(args[0]));
        Server server = start(properties);
        System.out.println("serving " + properties.getProperty("servlet.code") + " on " + server.getURI());
        server.join();
    }

    public static Server start(Properties properties) throws Exception {
        // A missing or non-numeric servlet.port throws NumberFormatException before any server is
        // created.
        int port = Integer.parseInt(properties.getProperty("servlet.port"));
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder holder = context.addServlet(properties.getProperty("servlet.code"), "/*");
        Enumeration names = properties.propertyNames();
        while (names.hasMoreElements()) {
            // servlet.code and servlet.port are passed on too, along with the application's own
            // entries.
            String name = (String) names.nextElement();
            holder.setInitParameter(name, properties.getProperty(name));
        }
        // initialised at start, so a bad init parameter shows at once
        holder.setInitOrder(0);
        server.setHandler(context);
        server.start();
        return server;
    }
}
