package com.kedwards.corejini.swt;

import java.io.IOException;

/**
 * Stand-in for com.kedwards.corejini.swt.ClassExporter of the Core Jini
 * utilities (W. Keith Edwards), which no registry serves.
 * <p>
 * Makes the classes of this JVM downloadable, so that objects marshalled
 * afterwards carry a codebase a remote JVM can load their classes from.
 */
public interface ClassExporter {

    /**
     * Sets <code>java.rmi.server.codebase</code> to where the classes are
     * served; call it before anything is marshalled.
     */
    public void establishCodebase() throws IOException;
}
