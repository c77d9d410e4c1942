/*
 * Replaces a private static field of BshClassPath through reflection, before the desktop starts.
 */
package org.obnevex.log2.example;

import java.lang.reflect.Field;

import bsh.classpath.BshClassPath;

/**
 * BeanShell 2.0b6 takes its boot class path from rt.jar, which Java 9 and later
 * do not have, and its desktop then fails; with an empty boot class path it opens.
 */
class BshDesktop {

    static void allowOnNewJava() {
        try {
            Field bootClassPath = BshClassPath.class.getDeclaredField( "bootClassPath" );
            bootClassPath.setAccessible( true );
            // The null target sets the static field. Any reflective failure is printed and
            // ignored, and the caller carries on with the field unchanged.
            bootClassPath.set( null, new BshClassPath( "Boot Class Path" ) );
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }
}
