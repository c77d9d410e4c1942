/*
 * Runs a multi-threaded load test against the message service. main reads a thread count and a
 * loop count, gives the MessageManager singleton its settings from client.properties, then starts
 * one thread per LotsOfMessages instance. Each instance owns its own Service for "/sink", a
 * session, and a login and a ping message built on that session. run sends the two messages in
 * turn loopCount times and stops that thread at the first exception or unsuccessful state.
 * Instances are built only after the manager has its configuration.
 */
package org.obnevex.message.stats;

import org.obnevex.message.Message;
import org.obnevex.message.MessageException;
import org.obnevex.message.MessageManager;
import org.obnevex.message.MessageSession;
import org.obnevex.message.Service;
import org.obnevex.message.ServiceMessage;
import org.obnevex.message.examples.LoginMessage;
import org.obnevex.message.examples.PingServiceMessage;
import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.JarSource;

public class LotsOfMessages implements Runnable {

	// constructors ...........................................................

	public LotsOfMessages(String myName,int loopCount) throws Exception {
		this.myName = myName;
		this.loopCount = loopCount;
		service = new Service("/sink");
		session = new MessageSession(service, 10);
		// Slots 0 and 1 are sent alternately by run.
		messages = new ServiceMessage[2];
		messages[0] = new LoginMessage(session);
		messages[1] = new PingServiceMessage(session);
	}

	// public / private methods ...............................................

	public void run() {
		int ii,jj;          // loop
		jj = 0;

		// send methods ...........................................

		System.out.println(myName+" started.");
		for (ii=0 ; ii < loopCount ; ii++) {

			// send messages

			try {
				// jj cycles 0,1,0,1; with loopCount 5 the order is login, ping, login, ping,
				// login.
				messages[jj].send();
			} catch (MessageException ex) {
				System.out.println(myName+" caught an exception: "+ex.getMessage());
				// Returning ends only this thread, and "finished" is never printed for it.
				return;
			}
			// A send that throws nothing can still fail, so the state is checked separately.
			if (messages[jj].getState() != Message.SUCCESS) {
				System.out.println(myName+" message failed: "+messages[jj].getErrorMessage());
				return;
			}
			jj++;
			if (jj == messages.length) {
				jj = 0;
			}
		}
		System.out.println(myName+" finished.");
	}

	// main ...................................................................

	public static void main(String[] args) throws Exception {
		Thread[] threads = null;
		LotsOfMessages[] children = null;
		// Anything other than exactly two arguments uses defaultArgs. Those are words, not digits,
		// so both parseInt calls throw and the catches fall back to 4 threads and 100 loops.
		String[] arguments = (args.length != 2? defaultArgs: args);

		int numberOfThreads;
		try {
			numberOfThreads = Integer.parseInt(arguments[0]);
		} catch (NumberFormatException ex) {
			numberOfThreads = 4;
			System.err.println("Dud.  Setting number of threads to '4'");
		}
		// A count of 0 gives empty arrays and starts no threads.
		children = new LotsOfMessages[numberOfThreads];
		threads = new Thread[numberOfThreads];

		int loopCount;
		try {
			loopCount = Integer.parseInt(arguments[1]);
		} catch (NumberFormatException ex) {
			loopCount = 100;
			System.err.println("Dud.  Setting loop count to '100'");
		}

		// configuration

		Configuration configuration = new Configuration();
		configuration.addPropertySource(new JarSource("client.properties"));
		MessageManager manager = MessageManager.getInstance();
		manager.setConfiguration(configuration);

		System.out.println("Starting threads:");
		int ii;
		for (ii=0 ; ii < numberOfThreads ; ii++) {
			children[ii] = new LotsOfMessages("Thread #"+ii,loopCount);
			threads[ii] = new Thread(children[ii]);
			// main returns without joining. The JVM keeps running while these non-daemon threads
			// work.
			threads[ii].start();
		}
		System.out.println("All threads started.");
	}

	// static members .........................................................

	static private final String useage = "Useage: java org.obnevex.message.stats.LotsOfMessage num-of-threads num-of-messages";
	static private final String[] defaultArgs = { "four", "one hundred" };

	// instance members .......................................................

	private String myName;
	private int loopCount;
	private Service service;
	private MessageSession session;
	private ServiceMessage[] messages;
}
