/*
 * Contract for a server-side presentation: it is initialised with an object store, builds its
 * content, then returns Content for an action result or a command.
 */
package org.obnevex.ui.ludwig;

public interface Presentation
{
	public void initialise( ObjectStore theObjectStore );

	public void initContent() throws ObjectStoreException;

	public Content getContent( ActionResult result ) throws ObjectStoreException;

	public Content getContent( String commandName, Paramtable parameters ) throws ObjectStoreException, ParamException;

}
