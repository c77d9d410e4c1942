/*
 * Simple presentation: initialise with an object store, build content, return content for a
 * command.
 */
package org.obnevex.ui.ludwig;

public interface SimplePresentation
{

	public void initialise( ObjectStore theObjectStore );

	public void initContent();

	public Content getContent( String theCommand );

}
