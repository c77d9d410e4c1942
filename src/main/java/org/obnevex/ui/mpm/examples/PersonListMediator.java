package org.obnevex.ui.mpm.examples;

import org.obnevex.ui.mpm.Mediator;

public class PersonListMediator extends Mediator{
	private PersonList personList;
	/**
	 * Constructor for PersonListMediator.
	 * @param parentMediator Mediator
	 * @param personList PersonList
	 */
	public PersonListMediator(Mediator parentMediator, PersonList personList){
		// The presentation wraps the same PersonList instance, so adds, removes and clears show in
		// the JList through DefaultListModel events.
		super(parentMediator, new PersonListPresentation(personList));
		this.personList = personList;
	}

	/**
	 * Add the Person instance to the personList model.
	 * @param person Person
	 */
	public void add(Person person){
		personList.add(person);
	}
	
	/**
	 * Override the handleCommand method so that we can 
	 * handle the "clear" command from the parent mediator. 
	 * @param cmd String
	 */
	public void handleCommand(String cmd){
		// Only "clear" is handled; any other command is ignored.
		if (cmd.equals("clear")){
			personList.clear();
		}
	}
	
	/**
	 * Remove the selected Person from the personList model list.
	 */
	public void remove(){
		personList.remove();
	}
	
}
