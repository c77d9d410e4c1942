/*
 * Starts the statistics server. It creates an RMI registry on the default registry port, gives the
 * MessageManager singleton its settings from server.properties, loads the message switch, and
 * registers an RmiMessageServer under "statsService". Configuration is set before the switch is
 * loaded and the server is created.
 */
package org.obnevex.message.stats;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.obnevex.message.MessageException;
import org.obnevex.message.MessageManager;
import org.obnevex.message.RmiMessageServer;
import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.JarSource;

public class Server {

	// constructors ...........................................................

	public Server() {
	}

	// main ...................................................................

	public static void main(String[] args) throws Exception {

		// create rmiregistry

		try {
			// A RemoteException, such as one thrown when the port is already in use, is ignored,
			// so startup goes on without the message.
			LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
			System.out.println(MessageException.getLocalizedString("startedRegistry",
			                                                       Registry.REGISTRY_PORT));
		} catch (RemoteException ex1) {
		}

		// configuration

		Configuration configuration = new Configuration();
		configuration.addPropertySource(new JarSource("server.properties"));
		MessageManager manager = MessageManager.getInstance();
		manager.setConfiguration(configuration);

		// finish setup and create RmiMessageServer

		manager.loadMessageSwitch();
		new RmiMessageServer("statsService");
	}
}
