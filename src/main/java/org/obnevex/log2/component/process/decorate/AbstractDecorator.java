/*
 * Base for decorators. The final decorate method runs the subclass's decorateIt on the map only
 * while the enabled flag is set. The flag is true by default, and a disabled decorator leaves the
 * map untouched.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.Map;

public abstract class AbstractDecorator implements Decorator {

    boolean enabled = true;

    public abstract void decorateIt(Map map);

    public final void decorate(Map map) {
        if(enabled) {
            decorateIt(map);
        }
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    public boolean getEnabled() {
        return enabled;
    }
    public String toString() {
        return "AbstractDecorator[enabled="+getEnabled()+"]";
    }

 }
