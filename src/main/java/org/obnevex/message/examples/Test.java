/*
 * Command-line client that configures the shared MessageManager from testClient.properties and,
 * for each service name given as an argument, sends one LoginMessage five times through a session
 * on that service. It prints "Success." or "Failed!" for each service and exits with status 1 at
 * the first failure, or 0 once all pass. With no arguments it exits with status 1 before reading
 * any configuration.
 */
package org.obnevex.message.examples;

import org.obnevex.message.Message;
import org.obnevex.message.MessageException;
import org.obnevex.message.MessageManager;
import org.obnevex.message.MessageSession;
import org.obnevex.message.Service;
import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.JarSource;

/**
 * Client test routines.
 */
public class Test {

    /**
     * Main entry point into the client side.
     */
    public static void main(String args[]) throws Exception {
        if (args.length == 0) {
            System.out.println("You did not specify any services.");
            System.exit(1);
        }

        Configuration configuration = new Configuration();
        configuration.addPropertySource(new JarSource("testClient.properties"));
        MessageManager manager = MessageManager.getInstance();
        manager.setConfiguration(configuration);

        for (int ii = 0; ii < args.length; ++ii) {
            doTest(args[ii]);
        }
        System.exit(0);
    }

    /**
     * Send test messages to a service on the test server.
     */
	private static void doTest(String serviceName) {
		LoginMessage message = null;
		try {
			System.out.print("Sending LoginMessage 5 times to '" + serviceName + "' ....");

			Service service = new Service(serviceName);
			MessageSession session = new MessageSession(service, 10L);
			message = new LoginMessage(session);

			for (int ii = 0; ii < 5; ++ii) {
				message.send();
			}

		} catch (MessageException ex) {
			System.out.println("Failed!");
			System.err.println(ex.getLocalizedMessage());
			// Exits at once, so any services named later on the command line are not tried.
			System.exit(1);
		}
		// message is never null here because the catch block ends the JVM. Only the state after
		// the fifth send is checked, so an earlier send whose state was not SUCCESS is not
		// reported on its own.
		if (message.getState() == Message.SUCCESS) {
			System.out.println("Success.");
		} else {
			System.out.println("Failed!");
			System.out.println(message.getErrorMessage());
			System.exit(1);
		}

	}
}
