/*
 * Starts the server side: it takes a server name from the first argument, or "Rude" when none is
 * given, and tries to start an RMI registry on the standard registry port. It then configures the
 * shared MessageManager from testServer.properties and loads the message switch. Last, it creates
 * an RmiMessageServer under that name.
 */
package org.obnevex.message.examples;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.obnevex.message.MessageException;
import org.obnevex.message.MessageManager;
import org.obnevex.message.RmiMessageServer;
import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.JarSource;

/**
 * Main entry point into the server side.
 */
public class RunRmiMessageServer {

    /**
     * Constructor Function.
     */
    public RunRmiMessageServer() {
        super();
    }

    /**
     * Start the server side.
     */
    public static void main(String args[]) throws Exception {
        String service = null;
        if (args.length == 0) {
            service = "Rude";
        } else {
            service = args[0];
        }

        try {
            // A RemoteException here, for example when a registry already holds the port, is
            // ignored and startup carries on; the message is printed only when this registry was
            // created.
            LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
            System.out.println(MessageException.getLocalizedString("startedRegistry", Registry.REGISTRY_PORT));
        } catch (RemoteException ex) {
            // Ignored; the registry may already be running.
        }

        Configuration configuration = new Configuration();
        configuration.addPropertySource(new JarSource("testServer.properties"));
        MessageManager manager = MessageManager.getInstance();
        manager.setConfiguration(configuration);
        // The configuration is set on the manager before this call, so the switch is loaded with
        // the settings from testServer.properties.
        manager.loadMessageSwitch();

        new RmiMessageServer(service);
    }
}
