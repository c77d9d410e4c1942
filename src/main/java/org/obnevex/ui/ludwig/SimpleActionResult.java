/*
 * ActionResult that only carries the message given at construction, which may be null.
 */
package org.obnevex.ui.ludwig;

public class SimpleActionResult implements ActionResult
{

	private String message = null;

	public SimpleActionResult( String message )
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

}
