package org.obnevex.message.examples;

import java.io.Serializable;

import org.obnevex.message.Message;
import org.obnevex.message.MessageException;

/**
 * Example of a subclass. TestMessage is a subclass of Message and is intended
 * to authenticate a user and provide a user identifier to future messages.
 * Request and Response are subclasses provided as part of the class.
 */
public class TestMessage extends Message implements Serializable {

	/**
	 * Default target used by login.
	 */
	private static final String hostURL = "http://localhost/servlets/message";

	/**
	 * Shared by all instances in the JVM: ids start at 0 and rise by one per successful login.
	 */
	private static int nextUserId = 0;

	/**
	 * Request task: username and password.
	 */
	class Request implements Serializable {

		/**
		 * Request is an inner class, so serializing it also writes its enclosing TestMessage.
		 */
		String username = null;
		String password = null;
	}

	/**
	 * Response task: user identifier.
	 */
	class Response implements Serializable {
		/**
		 * -1 means no id was assigned.
		 */
		int userId = -1;
	}

	/**
	 * Construct.
	 */
	public TestMessage(String urlPath) throws MessageException {
		super(urlPath);
		request = new Request();
	}

	/**
	 * Set the username.
	 */
	public void setUsername(String username) {
		((Request) request).username = username;
	}

	/**
	 * Set the password.
	 */
	public void setPassword(String password) {
		((Request) request).password = password;
	}

	/**
	 * Obtain the resulting user identifier.
	 */
	public int getUserId() {
		// response is set only by a successful process; until then it is null and reading userId
		// throws NullPointerException.
		return ((Response) response).userId;
	}

	/**
	 * @see org.obnevex.message.Message#getName()
	 */
	public String getName() {
		return "TestMessage";
	}

	/**
	 * Process the login message.
	 */
	public void process() {

		// These locals shadow the fields, which are reached through this.
		Request request = (Request) this.request;
		Response response = new Response();

		// Accept any username; for password, anything the same
		// as username is OK. Other combinations fail.

		System.out.println("LoginMessage: " + "Username = " + request.username + ", Password = ****");

		// A null username throws NullPointerException; a null password simply fails the
		// comparison.
		if (request.username.equals(request.password)) {

			// Post-increment: the first successful login gets id 0, the next gets 1.
			response.userId = nextUserId++;
			this.response = response;
			state = SUCCESS;

		} else {

			// response is left unset on failure, so getUserId must not be called.
			errorMessage = "Incorrect password";
			state = FAILED;
		}
	}

	/**
	 * This main() shows how to use this message to "log in" remotely.
	 */
	public static void main(String args[]) {
		// The first call succeeds because the username and password match; the second fails with
		// "Incorrect password".
		login("test", "test");
		login("bogus", "wrong");
	}

	/**
	 * Common part of login tests.
	 */
    static void login(String username, String password) {

        System.out.println("Logging in with username = " + username);

        try {

            TestMessage lm = new TestMessage(hostURL);

            lm.setUsername(username);
            lm.setPassword(password);

            lm.send();

            if (lm.getState() == SUCCESS) {
                System.out.println("Success: User id = " + lm.getUserId());
            } else {
                System.out.println("Failed: " + lm.getErrorMessage());
            }

        } catch (MessageException e) {

            System.out.println("Message exception: " + e.getMessage());
        }
    }
}
