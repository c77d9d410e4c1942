/*
 * Runs two client checks in order. First, a PingMessage is sent over the "loopback:" URL before
 * any configuration is set here; second, a PingServiceMessage is sent to the "/jokes/clean"
 * service after the shared MessageManager is configured from testClient.properties. Each check
 * prints "Success." or "Failed!" with the message's error text, and a failed state does not stop
 * the run. Any exception prints its localized text, and main then returns without an explicit
 * exit.
 */
package org.obnevex.message.examples;

import org.obnevex.message.Message;
import org.obnevex.message.MessageManager;
import org.obnevex.message.MessageSession;
import org.obnevex.message.Service;
import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.JarSource;

/**
 * Another test class for the test suite.
 */
public class Test2 {

    /**
     * Main entry point.
     * 
     * @param args
     */
    public static void main(String args[]) throws Exception {
        try {
            test1();
            test2();
            // Reached only when both tests return normally; if test1 throws, test2 is skipped.
            System.exit(0);
        } catch (Exception ex) {
            System.err.println(ex.getLocalizedMessage());
        }
    }

    /**
     * Test loopback: communications.
     * 
     * @throws Exception
     */
    private static void test1() throws Exception {
        PingMessage message = null;

        // This message is built directly from a URL string rather than from a service and session.
        message = new PingMessage("loopback:");

        System.out.print("Sending PingMessage using loopback: protocol .... ");

        message.send();

        if (message.getState() == Message.SUCCESS) {
            System.out.println("Success.");
        } else {
            System.out.println("Failed!");
            System.err.println(message.getErrorMessage());
        }
    }

    /**
     * Test using services.
     * 
     * @throws Exception
     */
    private static void test2() throws Exception {
        MessageManager manager = MessageManager.getInstance();

        Configuration configuration = new Configuration();
        configuration.addPropertySource(new JarSource("testClient.properties"));

        // The configuration is in place before the Service and session are created from it.
        manager.setConfiguration(configuration);

        Service service = new Service("/jokes/clean");
        MessageSession session = new MessageSession(service, 10L);

        PingServiceMessage message = new PingServiceMessage(session);

        System.out.print("Sending PingServiceMessage using service '/jokes/clean' .... ");

        message.send();

        if (message.getState() == Message.SUCCESS) {
            System.out.println("Success.");
        } else {
            System.out.println("Failed!");
            System.err.println(message.getErrorMessage());
        }

    }
}
