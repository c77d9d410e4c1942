/*
 * Holds one parsed stack trace line as class name, method name and parenthesised location, and
 * rebuilds the text from them.
 */
package org.obnevex.nursery.stack;

import java.io.Serializable;

/**
 * One line of a stack trace: the class, the method and where in the source.
 */
public class StackFrame implements Serializable {
    private String className = null;
    private String methodName = null;
    private String location = null;

    // METHODS ****************************************************************
    /**
     * Parses the text after "at " in a printed trace line, as in
     * <code>pkg.Class.method(Class.java:12)</code>.
     */
    StackFrame(String frame) {
        int paren = frame.indexOf('(');
        String name = (paren < 0 ? frame : frame.substring(0, paren));
        // Drop a module or class loader prefix such as "java.base/".
        name = name.substring(name.lastIndexOf('/') + 1);
        // For "java.base/pkg.Class.method(Class.java:12)", the prefix is dropped and name is
        // "pkg.Class.method". That gives className "pkg.Class", methodName "method" and location
        // "(Class.java:12)".
        int dot = name.lastIndexOf('.');
        this.className = (dot < 0 ? name : name.substring(0, dot));
        // With no dot, dot is -1 and substring(0) gives the whole name, so it is both class and
        // method.
        this.methodName = name.substring(dot + 1);
        // Without a parenthesis the location is empty, and toString gives just class.method.
        this.location = (paren < 0 ? "" : frame.substring(paren));
    }//end constructor

    public String getClassName() {
        return className;
    }//end getClassName

    public String getMethodName() {
        return methodName;
    }//end getMethodName

    public String getPackageName() {
        int dot = className.lastIndexOf('.');
        // The class name minus its last segment, or "" when the name has no dot.
        return (dot < 0 ? "" : className.substring(0, dot));
    }//end getPackageName

    public String toString() {
        return className + "." + methodName + location;
    }//end toString
}//end StackFrame
