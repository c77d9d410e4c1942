package org.obnevex.ui.mpm.examples;

import org.obnevex.ui.mpm.Mediator;

public class PersonMediator extends Mediator{
	/**
	 * Constructor for PersonMediator.
	 * @param parentMediator Mediator
	 * @param person Person
	 */
	public PersonMediator(Mediator parentMediator, Person person){
		super(parentMediator, new PersonPresentation(person), person);
	}
	
	/**
	 * @see org.obnevex.ui.mpm.Mediator#handleCommand(String)
	 */
	public void handleCommand(String cmd){
		// setName fires modelChanged, which empties the text fields and reports a change in
		// validity.
		if (cmd.equals("clear")){
			((Person)model).setName("","");
		}
	}
}
