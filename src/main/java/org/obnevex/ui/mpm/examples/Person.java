/*
 * Holds a person's first and last name as a model; setName and normalise call modelChanged after
 * changing the fields, and equals compares names ignoring case.
 */
package org.obnevex.ui.mpm.examples;

import org.obnevex.ui.mpm.AbstractModel;

/**
* A simple Model class that demonstrates the MPD techniques. 
*/
public class Person extends AbstractModel{
	private String firstName;
	private String lastName;
	
	public Person(String firstName, String lastName){
		setName(firstName, lastName);
	}
	
	/**
	 * DefaultListModel.contains relies on this, so PersonList treats "ann lee" and "Ann Lee" as
	 * duplicates.
	 */
	public synchronized boolean equals(Object object){
		Person person = (Person)object;
		return firstName.equalsIgnoreCase(person.getFirstName()) && 
			lastName.equalsIgnoreCase(person.getLastName());
	}
	
	/**
	 * Valid when either name has a non-blank character, e.g. ("", " x") is valid but (" ", "") is
	 * not.
	 */
	public boolean isValid(){
		return firstName.trim().length() > 0 || lastName.trim().length() > 0;
	}
	
	/**
	 * Trims in place and returns this same object, letting PersonList.add pass it straight to
	 * contains.
	 */
	public Person normalise(){
		firstName = firstName.trim();
		lastName = lastName.trim();
		//Fire the modelChanged event
		modelChanged();
		return this;
	}
	
	public void setName(String firstName, String lastName){
		this.firstName = firstName;
		this.lastName = lastName;
		//Fire the modelChanged event
		modelChanged();
	}
	
	public String toString(){
		return firstName + " " + lastName;
	}
	
	String getFirstName(){
		return firstName;
	}
	
	String getLastName(){
		return lastName;
	}
}
