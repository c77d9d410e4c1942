package org.obnevex.ui.mpm.examples;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;

import org.obnevex.ui.mpm.ActionListButtonMediator;
import org.obnevex.ui.mpm.ActionListMediator;
import org.obnevex.ui.mpm.Mediator;

/**
* Test the MPM implementation with a list of persons, a person editor 
* and a set of command buttons.
*/
public class MPMTest extends JFrame{
	private PersonListMediator personListMediator;
	private PersonMediator personMediator; 
	private String switchButtonList[][] = { 
		{"Switch", "switch"} 
	};
	private ActionListMediator switchListMediator;
	/**
	 * Set up the command button list for use with the Mediator
	 */
	private String controlButtonList[][] =	{
		{"Add", "add"},
		{"Remove", "remove"},
		{"Clear", "clear"},
		{"Exit", "exit"}
	};
	private ActionListMediator controlListMediator;
	
	/**
	 * Constructor for MPMTest.
	 * @param title String
	 */
	public MPMTest(String title) {
		super(title);
		
		// Create a special mediator that handles MPMTest's special requirements
		Mediator mpmTestMediator = new MPMMediator(this, this);
		Container container = getContentPane();

		// Set up the list of persons by supplying a default model
		PersonList personList = new PersonList();
		personList.add(new Person("Ferris","Bueller"));
		personList.add(new Person("Richard","Feynmann"));
		
		// Create the specialized PersonListMediator class which knows about 
		// its special PersonList Model and its PersonListPresentation
		personListMediator = new PersonListMediator(mpmTestMediator, personList);
		// Being good boys we don't care what the component is, just that it 
		// exists and needs adding to the display hierarchy, in this case 
		// onto the NORTH part of the BorderLayout
		container.add(personListMediator.getComponent(null), BorderLayout.NORTH);
		
		// Now we get cunning.  We know that each PersonMediator knows about 
		// a new Person Model and Presentation since the PersonMediator class 
		// is specialized to do that. Here we add an instance of PersonMediator 
		// and place it in the CENTER of the BorderLayout
		personMediator = new PersonMediator(mpmTestMediator, new Person("", ""));
		// The editor starts with an empty Person, which isValid reports as invalid.
		container.add(personMediator.getComponent(null), BorderLayout.CENTER);
		
		// Create an ActionListButtonMediator class for the switch button
		switchListMediator = new ActionListButtonMediator(mpmTestMediator, switchButtonList);
		container.add(switchListMediator.getComponent(null), BorderLayout.WEST);

		// Create an ActionListButtonMediator class for the control buttons
		controlListMediator = new ActionListButtonMediator(mpmTestMediator, controlButtonList);
		
		// Set up a few initial conditions for the MPMTest Mediator buttons
		controlListMediator.handleCommand("add:disable");
		// Add and remove both start disabled. The editor's Person is empty, and PersonPresentation
		// only sends a state message when validity flips, so the first keystroke that makes the
		// Person valid is what enables add.
		controlListMediator.handleCommand("remove:disable");
		
		// Add the command buttons
		container.add(controlListMediator.getComponent(null), BorderLayout.SOUTH);
	}
	
	public static void main(String[] args) {
		MPMTest applet = new MPMTest("MPMTest");
		// Closing the window ends the whole JVM. Without this listener a JFrame only hides on
		// close and the process keeps running.
		applet.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				System.exit(0);
			}
		});
		applet.pack();
		applet.setVisible(true);
	}
	
	// Define a new Mediator to handle things that the Person and PersonPresentation 
	// class doesn't handle ... i.e. the border layout in the JFrame
	static class MPMMediator extends Mediator{
		// used in managing the state of some of the JFrame
		private boolean state;
		private JFrame jFrame = null;
		
		/**
		 * Kept so the handler can reach the sibling mediators through MPMTest's private fields,
		 * which a nested class may read.
		 */
		private final MPMTest mpmTest;
		
		/**
		 * Constructor for MPMMediator, only used within MPMTest
		 * @param mpmTest MPMTest
		 * @param presentation JFrame
		 */
		MPMMediator(MPMTest mpmTest, JFrame presentation){
			// always chain the constructors
			super();
			
			this.mpmTest = mpmTest;
			
			// set the initial state of the Mediator
			state = true;
			jFrame = presentation;
		}
		/**
		 * This is where the fun starts
		 * @param cmd String
		 */
		public void handleAction(String cmd){
			// Commands are colon separated, as in "add:disable" or "state:Person:valid", and the
			// first token picks the branch. An empty cmd makes nextToken throw
			// NoSuchElementException.
			StringTokenizer st = new StringTokenizer(cmd, ":");
			String command = st.nextToken();
			
			// handle persons being added to the list
			if (command.equals("add")){
				try {
					// The editor's model goes through cloneModel before it is handed to the list.
					// PersonList.add then trims it, or drops it if it is blank or a duplicate. If
					// cloning fails, only a message is printed and nothing is added.
					mpmTest.personListMediator.add((Person)mpmTest.personMediator.cloneModel());
				}
				catch(CloneNotSupportedException e){
					// :( a little harsh don't you think?
					System.out.println("Fatal error: Couldn't copy a Person");
				}
			}
			
			// clear the Presentations and the underlying models
			if (command.equals("clear")){
				// Clearing the editor fires modelChanged. If the Person was valid, that sends
				// state:Person:invalid back here, which disables add.
				mpmTest.personMediator.handleCommand("clear");
				mpmTest.personListMediator.handleCommand("clear");
			}
			
			// exits the application
			if (command.equals("exit")){
				System.exit(0);
			}

			// ummh heh heh help? heh?
			if (command.equals("help")){
				System.out.println("You are beyond help ... now you're in the Twilight Zone");
			}
			
			// remove the currently selected Person in the PersonList
			if (command.equals("remove")){
				mpmTest.personListMediator.remove();
			}
			
			// toggle the control buttons between a vertical and a horizontal layout
			if (command.equals("switch")){
				// The returned component is not used; the call is made for its layout argument.
				// When state is true the next switch goes vertical, so the first press gives the
				// vertical layout. pack then resizes the frame to the new preferred size.
				mpmTest.controlListMediator.getComponent(state?"vertical:fill":"horizontal");
				state = !state;
				jFrame.pack();
			}

			// handle the state transitions for the Presentations which are 
			// responsible for handling the state of their associated models. This 
			// shows how the model centric design supports the Mediator within the 
			// Mediator paradigm of UI design
			if (command.equals("state")){
				// A bare "state" with no further token makes nextToken throw rather than return
				// null.
				command = st.nextToken();
				if (command != null && (command.equals("Person") || command.equals("PersonList"))){
					// the editor's validity drives add, the list's selection drives remove
					String button = command.equals("Person") ? "add" : "remove";
					command = st.nextToken();
					// Any status other than "valid" disables the button.
					String function = command.equals("valid") ? "enable" : "disable";

					// use the command button list like a traffic light, green to 
					// go through and read data, red for halt ... fairly simple eh?
					mpmTest.controlListMediator.handleCommand(button + ":" + function);
				}
			}
		}
	}

}
