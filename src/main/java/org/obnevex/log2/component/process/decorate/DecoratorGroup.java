/*
 * Combines several decorators into one. While the group itself is enabled, decorateIt hands the
 * same map to each member in insertion order, so a later member can overwrite a key set by an
 * earlier one. Each member still checks its own enabled flag, because the group calls decorate
 * rather than decorateIt.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.obnevex.log2.core.Util;

public class DecoratorGroup extends AbstractDecorator {
    // <Decorator>
    List decorators = new ArrayList();

    public void decorateIt(Map map) {
        Iterator iter = decorators.iterator();
        while(iter.hasNext()) {
            ((Decorator)iter.next()).decorate(map);
        }
    }

    public void add(Decorator dec) {
        decorators.add(dec);
    }

    public void remove(Decorator dec) {
        decorators.remove(dec);
    }

    /**
     * Returns null rather than throwing for an index outside 0..size-1; for example, 3 in a
     * two-element group gives null.
     */
    public Decorator getDecorator(int i) {
        if((i < 0) || (i >= decorators.size())) { return null; }
        return (Decorator)decorators.get(i);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("DecoratorGroup[");buf.append(LINE_SEPARATOR);
        buf.append(Util.indentString("elements="+decorators.size()));buf.append(LINE_SEPARATOR);
        for(int i = 0; i < decorators.size(); i++) {
            buf.append(Util.indentString("decorator["+i+"]="+((Decorator)decorators.get(i)).toString()));
            buf.append(LINE_SEPARATOR);
        }
        buf.append("]");
        return buf.toString();
    }

    // Local/private/static/final/constants
    static final String LINE_SEPARATOR = System.getProperty("line.separator");

}
