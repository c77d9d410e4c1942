/*
 * Carries the Person that GetChoice found to ShowChoice and gives that person's name as the result
 * message.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ActionResult;

import PARENT_PACKAGE.objectstore.Person;

/**
    The result of GetChoice: the chosen person, whose name is the message.
*/
public class MyResult implements ActionResult {
    private Person person;

    public MyResult(Person person) {
        this.person = person;
    }

    public Person getPerson() {
        return person;
    }

    public String getMessage() {
        return person.getName();
    }
}
