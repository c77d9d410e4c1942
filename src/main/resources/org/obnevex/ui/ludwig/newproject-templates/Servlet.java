/*
 * Sets, at construction, the object store that Main and GetChoice cast to MyObjectStore.
 */
package PACKAGE;

import org.obnevex.ui.ludwig.BaseServlet;

import PACKAGE.objectstore.MyObjectStore;

/**
    The application's servlet: a BaseServlet with the application's object store.
    Its init parameters are in server.properties.
*/
public class Servlet extends BaseServlet {

    public Servlet() {
        objectStore = new MyObjectStore();
    }
}
