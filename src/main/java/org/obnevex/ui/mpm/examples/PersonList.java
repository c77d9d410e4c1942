package org.obnevex.ui.mpm.examples;

import javax.swing.DefaultListModel;

/**
* A list of persons which represents a model separate from the 
* Swing's model which is used by the JList component. It is 
* based on a Swing model anyway since this makes using the 
* JList and its siblings a lot easier! 
*/
public class PersonList extends DefaultListModel{
	// this variable collaborates with the PersonListPresentation selection feature
	private int selectionIndex = -1;
	
	/**
	 * Synchronous add operation to add a Person object to 
	 * the PersonList's collection of persons
	 * @param person Person
	 */
	public synchronized void add(Person person){
		// Blank persons are silently ignored. The contains check below uses Person.equals, so
		// duplicates are matched case-insensitively.
		if (!person.isValid()) return;
		// normalise first to produce a canonical form; we only add if the Person isn't already present.
		if (!contains(person.normalise())){
			super.addElement(person);
		}
	}
	
	/**
	 * Remove the selected Person from the PersonList
	 */
	public synchronized void remove(){
		// means that nothing is currently selected
		if (selectionIndex == -1) return;
		// Resetting to -1 makes a second remove do nothing until the user selects again.
		remove(selectionIndex);
		selectionIndex = -1;			
	}
	
	/**
	 * To be called only by the PersonListPresentation so that 
	 * it is possible to select and then remove a person in the 
	 * list.  
	 * @param selectionIndex -- The currently selected index
	 */
	void setSelected(int selectionIndex){
		// -1 means no selection, matching what JList.getSelectedIndex returns.
		this.selectionIndex = selectionIndex;
	}
}
