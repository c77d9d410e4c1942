/*
 * Adds the calling method, class and package names to the map, each behind its own flag, and all
 * flags are off by default. A fixed name set through a setter takes priority; otherwise the name
 * is read from a stack frame found through getInvokingStackFrame. The stack trace and its frame
 * are built at most once per call and shared by the three lookups.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.Map;

import org.obnevex.log2.component.LogNode;
import org.obnevex.log2.core.LogComponent;
import org.obnevex.log2.core.Util;
import org.obnevex.nursery.stack.StackFrame;
import org.obnevex.nursery.stack.StackTrace;

public class InvokerDecorator extends AbstractDecorator {
    public static final String OUR_PACKAGE = InvokerDecorator.class.getPackage().getName();
    /**
     * Package names of the logging core, the LogNode package and this package, handed to
     * getInvokingStackFrame as the ones to skip.
     */
    public static final String[] IGNORE_PACKAGES = new String[] {
        LogComponent.class.getPackage().getName(),
        LogNode.class.getPackage().getName(),
        OUR_PACKAGE
    };

    String methodName = null;
    String className = null;
    String packageName = null;

    boolean methodDecorate = false;
    boolean classDecorate = false;
    boolean packageDecorate = false;

    public void setMethodDecorate(boolean flag) { methodDecorate = flag; }
    public void setClassDecorate(boolean flag) { classDecorate = flag; }
    public void setPackageDecorate(boolean flag) { packageDecorate = flag; }

    /**
     * A non-null name set here is written as is instead of a stack lookup; passing null restores
     * the lookup.
     */
    public void setMethodName(String val) { methodName = val; }
    public void setClassName(String val) { className = val; }
    public void setPackageName(String val) { packageName = val; }

    public void decorateIt(Map map) {
        // A StackTrace already stored under stacktrace is reused; if that entry holds another
        // type, this cast throws ClassCastException.
        StackTrace st = (StackTrace)map.get("stacktrace"); // Just in case grab any cached StackTrace instance....
        StackFrame sf = null;
        String[] skip = IGNORE_PACKAGES;

        if(methodDecorate) {
            if(methodName != null) { map.put("method", methodName); }
            else {
                if(st == null) { st = new StackTrace(); }
                // sf is set by whichever enabled lookup runs first, so method, class and package
                // all come from the same frame.
                if(sf == null) { sf = st.getInvokingStackFrame(skip); }
                // If no frame is found, the entry gets <undefined> instead of being left out.
                map.put("method", (sf == null? UNDEFINED : sf.getMethodName()));
            }
        }
        if(classDecorate) {
            if(className != null) { map.put("class", className); }
            else {
                if(st == null) { st = new StackTrace(); }
                if(sf == null) { sf = st.getInvokingStackFrame(skip); }
                map.put("class", (sf == null? UNDEFINED : sf.getClassName()));
            }
        }
        if(packageDecorate) {
            if(packageName != null) { map.put("package", packageName); }
            else {
                if(st == null) { st = new StackTrace(); }
                if(sf == null) { sf = st.getInvokingStackFrame(skip); }
                map.put("package", (sf == null? UNDEFINED : sf.getPackageName()));
            }
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("InvokerDecorator[");buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("super="+super.toString()));buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("methodDecorate="+methodDecorate));buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("classDecorate="+classDecorate));buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("packageDecorate="+packageDecorate));buf.append(LINE_SEPARATOR);
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");
    static final String UNDEFINED = "<undefined>";

 }
