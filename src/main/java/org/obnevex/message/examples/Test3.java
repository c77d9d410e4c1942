/*
 * Runs the same three failing cases twice, first in the default locale and then after setting the
 * shared MessageManager's locale to French. Each run prints every MessageException's localized
 * message, so the two runs can be compared. The cases are a null URL, a URL the test labels bad,
 * and an "rmi:" URL that is both constructed and sent. If a case does not throw, a "FATAL ERROR"
 * line is printed and the run goes on to the next case.
 */
package org.obnevex.message.examples;

import java.util.Locale;

import org.obnevex.message.MessageException;
import org.obnevex.message.MessageManager;

/**
 * This test illustrates the localization problems with exceptions.
 */
public class Test3 {

    static MessageManager manager;

    /**
     * Main entry point: runs the tests in the default locale, then in French.
     */
    public static void main(String args[]) {
        manager = MessageManager.getInstance();

        doTest();

        // Locale turns the country code to upper case, so this is French as used in France.
        Locale locale = new Locale("fr", "fr");
        manager.setLocale(locale);

        doTest();
    }

    /**
     * Test to see how well internationalisation is utilised
     */
	private static void doTest() {

		PingMessage message = null;

		try {
			System.out.println("test 1: construct PingMessage with null as parameter.  should fail.");
			message = new PingMessage(null);
			System.out.println("test 1: we shouldn't get here.  FATAL ERROR!");
		} catch (MessageException ex) {
			System.out.println("test 1: exception has occurred.");
			System.out.println("test 1: exception.getLocalizedMessage() = " + ex.getLocalizedMessage());
		}

		try {
			System.out.println("test 2: construct PingMessage with bad url.  should fail.");
			message = new PingMessage("locally:");
			System.out.println("test 2: we shouldn't get here.  FATAL ERROR!");
		} catch (MessageException ex) {
			System.out.println("test 2: exception has occurred.");
			System.out.println("test 2: exception.getLocalizedMessage() = " + ex.getLocalizedMessage());
		}

		try {
			System.out.println("test 3: construct PingMessage with non-existent destination.  should fail.");
			// The exception may come from the constructor or from send; both end in the same catch
			// block.
			message = new PingMessage("rmi:/localhost/666");
			message.send();
			System.out.println("test 3: we shouldn't get here.  FATAL ERROR!");
		} catch (MessageException ex) {
			System.out.println("test 3: exception has occurred.");
			System.out.println("test 3: exception.getLocalizedMessage() = " + ex.getLocalizedMessage());
		}
	}
}
