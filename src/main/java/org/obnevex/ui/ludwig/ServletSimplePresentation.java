/*
 * Base for simple servlet presentations. It holds the object store, session and content for
 * subclasses. initialise and setSession only store the references they are given.
 */
package org.obnevex.ui.ludwig;

import org.obnevex.utility.session.Session;

public abstract class ServletSimplePresentation implements SimplePresentation
{
	protected ObjectStore objectStore = null;
	protected Session session = null;

	protected Content content = null;
	

	public void initialise( ObjectStore theObjectStore )
	{
		objectStore = theObjectStore;
	}

	public abstract void initContent();

	public abstract Content getContent( String theCommand );

	public void setSession( Session theSession )
	{
		session = theSession;
	}

}
