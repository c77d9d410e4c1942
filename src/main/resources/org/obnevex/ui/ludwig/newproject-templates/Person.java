/*
 * Pairs an int id with a display name; MyObjectStore matches on the id, and the pages show the
 * name.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.ObjectStoreItem;

public class Person implements ObjectStoreItem {
    private int id;
    private String name;

    public Person(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
