/*
 * Defines one message type that carries an operation code in a serializable Request. The client
 * calls setOperation and sends it. On the server, process switches on the code, drives the
 * MessageManager singleton, and for the two GET operations puts the matching Hashtable into a
 * Response. process sets SUCCESS after the switch whatever the code, so a value outside 0 to 6
 * matches no case and still succeeds.
 */
package org.obnevex.message.stats;

import java.io.Serializable;
import java.util.Hashtable;

import org.obnevex.message.MessageException;
import org.obnevex.message.MessageManager;
import org.obnevex.message.MessageSession;
import org.obnevex.message.ServiceMessage;

class StatsControlMessage extends ServiceMessage {

	// constructors ...........................................................

	// create a message

	public StatsControlMessage(MessageSession session) throws MessageException {
		super(session);
		// setOperation and process both cast request to Request, so it must be this type.
		request = new Request();
	}

	// public / private methods ...............................................

	// on server

	public void process() {
		Request rq = (Request)request;
		MessageManager manager = MessageManager.getInstance();
		Response response;
		// Only GET_INCOMING and GET_OUTGOING assign a Response. The other cases leave the response
		// unset.
		switch (rq.operation) {
		case ON:
			manager.setStatsOn();
			break;
		case OFF:
			manager.setStatsOff();
			break;
		case RESET:
			manager.resetStats();
			break;
		case RESET_INCOMING:
			manager.resetIncomingStats();
			break;
		case RESET_OUTGOING:
			manager.resetOutgoingStats();
			break;
		case GET_INCOMING:
			response = new Response();
			response.stats = manager.getIncomingStats();
			super.response = response;
			break;
		case GET_OUTGOING:
			response = new Response();
			response.stats = manager.getOutgoingStats();
			super.response = response;
			break;
		}
		state = SUCCESS;
	}

	// on client

	public void setOperation(int operation) {
		((Request)request).operation = operation;
	}

	public Hashtable getStats() {
		// Meaningful only after a GET operation, because only those cases store a Response.
		return ((Response)response).stats;
	}

	// static members .........................................................

	static public final int ON = 0;
	static public final int OFF = 1;
	static public final int RESET = 2;
	static public final int RESET_INCOMING = 3;
	static public final int RESET_OUTGOING = 4;
	static public final int GET_INCOMING = 5;
	static public final int GET_OUTGOING = 6;

	// instance members .......................................................

	class Request implements Serializable {
		/**
		 * Defaults to 0, which is ON, when setOperation is never called.
		 */
		int operation;
	}

	class Response implements Serializable {
		/**
		 * Holds whatever the manager returned for incoming or outgoing statistics.
		 */
		Hashtable stats;
	}
}
