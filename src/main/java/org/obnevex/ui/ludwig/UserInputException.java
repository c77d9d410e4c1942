package org.obnevex.ui.ludwig;

/**
 * Like a ParamException but for problems caused by the user, and for which sensible
 * feedback is expected.
 */
public class UserInputException extends Exception
{

	/**
	 * The message is meant to be shown to the user as given.
	 */
	public UserInputException( String errorMessage )
	{
		super( errorMessage );
	}

}
