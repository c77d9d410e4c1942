/*
 * Inherits the property helpers and adds a line-by-line indent, used to nest one toString layout
 * inside another.
 */
package org.obnevex.log2.core;

import org.obnevex.nursery.properties.PropertiesUtil;

/**
 * @summary The properties helpers of PropertiesUtil, plus text indenting for toString() layouts.
 */
public class Util extends PropertiesUtil implements LogComponent {
	
	/**
	 * @summary Number of blanks used by indentString(String).
	 */
	public static final int DEFAULT_INDENT = 4;
	
	/**
	 * @summary Indents every line of the text, the first included, by DEFAULT_INDENT blanks.
	 */
	public static String indentString(String text) {
		return indentString(text, DEFAULT_INDENT);
	}
	
	/**
	 * @summary Indents every line of the text, the first included, by the given number of blanks.
	 */
	public static String indentString(String text, int indent) {
		StringBuffer pad = new StringBuffer();
		// For example, a\nb with indent 2 becomes "  a\n  b". Text that ends in a newline ends
		// with a bare pad, and an indent of zero or less adds nothing.
		for (int i = 0; i < indent; i++) pad.append(' ');
		StringBuffer sb = new StringBuffer(pad.toString());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			sb.append(c);
			// A new line starts after each '\n', so "\r\n" separators keep their '\r'.
			if (c == '\n') sb.append(pad);
		}
		return sb.toString();
	}
}
