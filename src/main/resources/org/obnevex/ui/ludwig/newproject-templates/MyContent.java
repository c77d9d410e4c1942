/*
 * Reads an HTML resource into a DOM when built, lets presentations change the text of elements in
 * place, and serialises the DOM back to an HTML string on request. The same document is kept and
 * returned each time, so text set by setText stays until it is overwritten.
 */
package PACKAGE;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.xml.serialize.HTMLSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.cyberneko.html.parsers.DOMParser;
import org.obnevex.ui.ludwig.HTMLPage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.html.HTMLDocument;
import org.xml.sax.InputSource;

/**
    A page: html/<name>.html read into an HTML DOM, written back as html.
*/
public class MyContent implements HTMLPage {
    private HTMLDocument document;

    public MyContent(String name) {
        // For the name "Main", the path is the package string with its dots turned into slashes,
        // followed by "/html/Main.html", and it is looked up on the classpath.
        String path = "/" + "PARENT_PACKAGE".replace('.', '/') + "/html/" + name + ".html";
        try {
            DOMParser parser = new DOMParser();
            parser.parse(new InputSource(getClass().getResourceAsStream(path)));
            document = (HTMLDocument) parser.getDocument();
        }
        catch (Exception ex) {
            // A missing resource or a parse failure ends construction here, and the message names
            // the path.
            throw new RuntimeException("Could not read " + path + ": " + ex);
        }
    }

    public Document getDocument() {
        return document;
    }

    public HTMLDocument getHTMLDocument() {
        return document;
    }

    // replaces the text of the element with the given id
    public void setText(String id, String text) {
        // If no element has this id, the child lookup below throws NullPointerException.
        Element element = document.getElementById(id);
        // All children are removed, markup included, so <p id="Message">old <b>x</b></p> becomes
        // <p id="Message">text</p>.
        while (element.getFirstChild() != null) {
            element.removeChild(element.getFirstChild());
        }
        element.appendChild(document.createTextNode(text));
    }

    public String toDocument() {
        StringWriter out = new StringWriter();
        try {
            new HTMLSerializer(out, new OutputFormat("html", "ISO-8859-1", false)).serialize(document);
        }
        catch (IOException ex) {
            // a StringWriter does not fail
        }
        return out.toString();
    }
}
