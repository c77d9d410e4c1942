package org.obnevex.ui.mpm.examples;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.obnevex.ui.mpm.AbstractPresentation;

public class PersonPresentation extends AbstractPresentation{
	// The number of characters visible in each field
	private static final int VISIBLE_COLUMNS = 12;
	// The key adapter that handles key events for this presentation's Person UI
	private PersonPresentationKey personPresentationKey = null;

	// We need to get hold of the model in order to update it on user data entry
	private Person person;
	// Hold the validity of the last known update
	private boolean personWasValid;
	
	// The panel holding both text fields
	private JPanel jPanel = new JPanel();
	// The field for the first name
	private JTextField firstNameField = new JTextField(VISIBLE_COLUMNS);
	// The field for the last name
	private JTextField lastNameField = new JTextField(VISIBLE_COLUMNS);
	
	/**
	 * Constructor for PersonPresentation.
	 * The person parameter is only used to get the initial data
	 * into this presentation layer.
	 * @param person Person
	 */
	public PersonPresentation(Person person){
		// The person must be set before modelChanged below reads it. personWasValid is taken
		// first, so that initial call sees no change and sends no state message.
		this.person = person;
		// need something to compare with later
		personWasValid = person.isValid();
		// the text field needs to be in this panel
		setDefaultComponent(jPanel);
		// add a named field for later reference
		addComponent("firstName", firstNameField);
		// add a named field for later reference
		addComponent("lastName", lastNameField);
		// update the presentation fields from the Person
		modelChanged();
		
		try {
			jbInit();
		}
		catch (Exception ex){
			// may as well ...
		 	ex.printStackTrace();
		 }
	}
	
	private void jbInit() throws Exception{
		firstNameField.addKeyListener(getPersonPresentationKey());
		jPanel.add(firstNameField);
		lastNameField.addKeyListener(getPersonPresentationKey());
		jPanel.add(lastNameField);		
	}
	
	/**
	 * Lazily created on first use; later calls return the same instance.
	 */
	private PersonPresentationKey getPersonPresentationKey(){
		if (personPresentationKey == null)
			personPresentationKey = new PersonPresentationKey(this);
		return personPresentationKey;
	}
	
	/**
	 * In the case where the model might change state as a result 
	 * of some other action the presentation should be updated when 
	 * it is realised that the model has changed.
	 */
	public void modelChanged(){
		// update the UI fields to reflect the model data
		firstNameField.setText(person.getFirstName());
		// Called after every key release as well, since setName fires modelChanged; it writes back
		// the text the user just typed.
		lastNameField.setText(person.getLastName());
		
		// get the validity of the model
		boolean personNowValid = person.isValid();
		
		// check to see if the model has changed from valid to invalid or vice versa.
		if (personNowValid != personWasValid){
			// Recorded before notifying, so only transitions are reported, not every keystroke.
			personWasValid = personNowValid;
			
			// act on the mediator to handle the state change in the person's validity
			String status = personNowValid ? "valid" : "invalid";
			// Sends e.g. "state:Person:valid", which MPMMediator turns into "add:enable".
			mediator.handleAction("state:Person:" + status);
		}
	}

	// The sole purpose of this class is to make a single class which implements the
	// KeyAdapter interface, one instance per presentation, instead of using anonymous
	// inner classes
	static class PersonPresentationKey extends KeyAdapter{
		/**
		 * A nested class, so it can read the presentation's private person and fields directly.
		 */
		final private PersonPresentation personPresentation;
		
		/**
		 * Constructor for PersonPresentationKey.
		 * @param personPresentation PersonPresentation
		 */
		PersonPresentationKey(PersonPresentation personPresentation){
			this.personPresentation = personPresentation;
		}

		/**
		 * Every key release pushes both fields into the Person, even for keys that change no text.
		 * The resulting modelChanged re-syncs the fields and reports validity flips.
		 */
		public void keyReleased(KeyEvent e){
			// update the Person this is the difference to the MVC since 
			// there is no call to setChanged and notifyObservers. This 
			// demonstrates the use of a programmed view change strategy. 
			// i.e. a uni-directional flow of data from the bottom up ;)
			personPresentation.person.setName(
				personPresentation.firstNameField.getText(),
				personPresentation.lastNameField.getText()
			);
		}
	}
}
