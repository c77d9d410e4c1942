/*
 * Drives Swing components without showing a window. The first test selects a row in the JList that
 * PersonListMediator builds, records the parent's action strings, then calls remove. The second
 * test sets the first-name field of a PersonPresentation and calls that field's key listeners
 * directly.
 */
package org.obnevex.ui.mpm.examples;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.Test;
import org.obnevex.ui.mpm.Mediator;

/**
 * Remove: selecting a person in the list sends the state message that enables Remove, and Remove
 * takes that person out. Headless, through the mediators MPMTest builds. Typing in an editor
 * changes that editor's Person.
 */
public class PersonListRemoveTest {

	@Test
	public void selectionEnablesRemoveAndRemoveTakesThePersonOut() {
		final List actions = new ArrayList();
		Mediator parent = new Mediator() {
			public void handleAction(String action) {
				actions.add(action);
			}
		};
		PersonList personList = new PersonList();
		personList.add(new Person("Ferris", "Bueller"));
		personList.add(new Person("Richard", "Feynmann"));
		PersonListMediator mediator = new PersonListMediator(parent, personList);
		// The mediator's component is a scroll pane whose view is the list.
		JList jList = (JList) ((JScrollPane) mediator.getComponent(null)).getViewport().getView();

		jList.setSelectedIndex(0);
		// Only the last recorded action is checked, not the earlier ones.
		assertEquals("state:PersonList:valid", actions.get(actions.size() - 1));

		mediator.remove();
		assertEquals(1, personList.size());
		assertEquals("Richard Feynmann", personList.get(0).toString());
		assertEquals("state:PersonList:invalid", actions.get(actions.size() - 1));
	}

	@Test
	public void secondEditorChangesItsOwnPerson() {
		// A first presentation is created and dropped, so the check shows that the second editor
		// updates its own Person rather than the first one's.
		new PersonPresentation(new Person("", ""));
		Person person = new Person("", "");
		JTextField firstName = (JTextField) ((JPanel) new PersonPresentation(person).getComponent(null)).getComponent(0);
		firstName.setText("Ann");
		// The event's key is 'n' while the text was set directly, so the result "Ann" shows that
		// the listener reads the field's text rather than the key.
		KeyEvent released = new KeyEvent(firstName, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_N, 'n');
		KeyListener[] listeners = firstName.getKeyListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].keyReleased(released);
		// The first name "Ann", then a space, then the empty last name.
		assertEquals("Ann ", person.toString());
	}
}
