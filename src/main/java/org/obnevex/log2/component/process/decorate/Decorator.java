/*
 * Contract for components that add entries to a map, with an on/off switch callers can query.
 */
package org.obnevex.log2.component.process.decorate;

import java.util.Map;

import org.obnevex.log2.core.LogComponent;

public interface Decorator extends LogComponent {

    public void decorate(Map map);
    public void setEnabled(boolean flag);
    public boolean getEnabled();

}
