/*
 * Content that renders itself as a markup string or as a DOM Document; BaseServlet casts every
 * page to this type.
 */
package org.obnevex.ui.ludwig;

import org.w3c.dom.Document;

public interface HTMLPage extends Content {
    public String toDocument();
    public Document getDocument();
}
