/*
 * Measures how much traffic the server sees in a fixed window. It resets the server's statistics
 * through a StatsControlMessage sent to "/statsService", sleeps ten seconds, then sends the same
 * message object again with GET_INCOMING. It prints a header and one line per Stat. Any
 * unsuccessful send prints the error and exits.
 */
package org.obnevex.message.stats;

import java.util.Enumeration;
import java.util.Hashtable;

import org.obnevex.message.Message;
import org.obnevex.message.MessageManager;
import org.obnevex.message.MessageSession;
import org.obnevex.message.Service;
import org.obnevex.message.Stat;
import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.JarSource;

public class ShowServerMessageRate {

	// main ...................................................................

	public static void main(String[] args) throws Exception {

		// configuration

		Configuration configuration = new Configuration();
		configuration.addPropertySource(new JarSource("client.properties"));
		MessageManager manager = MessageManager.getInstance();
		manager.setConfiguration(configuration);

		// service

		Service service = new Service("/statsService");
		MessageSession session = new MessageSession(service,10);
		StatsControlMessage msg;        // message

		// create, reset stats, and send message

		msg = new StatsControlMessage(session);
		msg.setOperation(StatsControlMessage.RESET);
		msg.send();
		if (msg.getState() != Message.SUCCESS) {
			error(msg);
		}

		// sleep for a while

		try {
			// Waits 10000 ms. If the sleep is interrupted, the window is cut short without notice.
			Thread.sleep(10000);
		} catch (InterruptedException ex) {
		}

		// get stats from incoming messages

		msg.setOperation(StatsControlMessage.GET_INCOMING);
		msg.send();
		if (msg.getState() != Message.SUCCESS) {
			error(msg);
		}
		Hashtable stats = msg.getStats();
		// Hashtable enumeration order is unspecified, so the rows come out in no set order.
		Enumeration elements = stats.elements();
		System.out.println("Statistics accumulated by server over duration of 10 seconds:\n");
		System.out.println(Stat.toStringHeader());
		while (elements.hasMoreElements()) {
			System.out.println(elements.nextElement());
		}
	}

	// exception handling .....................................................

	private static void error(Message msg) {
		System.out.println(msg.getErrorMessage());
		// Exit status 1 marks a failed RESET or GET_INCOMING.
		System.exit(1);
	}

	// static members .........................................................

	static private final int SNOOZE = 10;
}
