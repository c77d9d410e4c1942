/*
 * Holds three Person objects in a fixed array and finds one by id with a linear search.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ObjectStore;
import org.obnevex.ui.ludwig.ObjectStoreException;

/**
    The application's data: a fixed list of persons.
*/
public class MyObjectStore implements ObjectStore {
    private Person[] persons = new Person[] {
        new Person(1, "Ada Lovelace"),
        new Person(2, "Alan Turing"),
        new Person(3, "Grace Hopper"),
    };

    public Person[] getPersons() {
        // This is the array itself, not a copy, so Main lists the persons in this order.
        return persons;
    }

    public Person getPerson(int id) throws ObjectStoreException {
        for (int i = 0; i < persons.length; i++) {
            if (persons[i].getID() == id) {
                return persons[i];
            }
        }
        // Reached for any id that has no entry, such as 0 or 4.
        throw new ObjectStoreException("No person with the id " + id);
    }
}
