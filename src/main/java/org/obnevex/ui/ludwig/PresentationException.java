/*
 * Checked exception for presentation failures, with or without a message.
 */
package org.obnevex.ui.ludwig;

public class PresentationException extends Exception
{

	public PresentationException ()
	{
		super();
	}

	public PresentationException( String message )
	{
		super( message );
	}
}
