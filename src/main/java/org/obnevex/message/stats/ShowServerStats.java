/*
 * Sends one statistics control command to "/statsService", chosen by the first argument, and
 * prints the result. The argument names map to the StatsControlMessage operation codes. On
 * success, only the "get" operations print a header and their Stat rows. On failure the error text
 * is printed.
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

public class ShowServerStats {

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

		// create message and pick the operation from the argument

		msg = new StatsControlMessage(session);
		// GET_INCOMING is the default: no argument works as getIncoming, and an argument matching
		// none of the names below keeps it.
		msg.setOperation(StatsControlMessage.GET_INCOMING);
		// With no arguments, args[0] is "getIncoming" from here on, so the later checks and the
		// "get" prefix test see that name.
		if (args.length == 0) args = new String[] { "getIncoming" };
		// Each check is an exact, case-sensitive match. For example, "Reset" matches nothing and
		// leaves GET_INCOMING in place.
		if (args[0].equals("on")) {
			msg.setOperation(StatsControlMessage.ON);
		}
		if (args[0].equals("off")) {
			msg.setOperation(StatsControlMessage.OFF);
		}
		if (args[0].equals("reset")) {
			msg.setOperation(StatsControlMessage.RESET);
		}
		if (args[0].equals("resetIncoming")) {
			msg.setOperation(StatsControlMessage.RESET_INCOMING);
		}
		if (args[0].equals("resetOutgoing")) {
			msg.setOperation(StatsControlMessage.RESET_OUTGOING);
		}
		if (args[0].equals("getIncoming")) {
			msg.setOperation(StatsControlMessage.GET_INCOMING);
		}
		if (args[0].equals("getOutgoing")) {
			msg.setOperation(StatsControlMessage.GET_OUTGOING);
		}

		// send and show results

		msg.send();
		if (msg.getState() == Message.SUCCESS) {
			// This tests the argument text, not the operation. "getAll" matches no name, sends
			// GET_INCOMING, and still prints its stats, while "on" prints nothing on success.
			if (args[0].startsWith("get")) {
				Hashtable stats = msg.getStats();
				Enumeration elements = stats.elements();
				System.out.println(Stat.toStringHeader());
				while (elements.hasMoreElements()) {
					System.out.println(elements.nextElement());
				}
			}
		} else {
			// The error is only printed; main then ends normally, with no exit status set.
			System.out.println(msg.getErrorMessage());
		}
	}
}
