/*
 * Parses a string of whitespace-separated name=value tokens into the table, then gives typed
 * lookups that throw instead of returning null. Each lookup has two forms: one throws
 * ParamException with a message naming the parameter, the other throws UserInputException with the
 * caller's own message. Both forms treat an empty value the same as a missing one.
 */
package org.obnevex.ui.ludwig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A hashtable of parameters.
 */
public class Paramtable
		extends Hashtable
{
	public Paramtable()
	{
	}

	public Paramtable( String arguments ) throws LudwigException
	{
		StringTokenizer st = new StringTokenizer( arguments, " \t\n\r\f" );
		while( st.hasMoreTokens() )
		{
			String s = st.nextToken();

			// The split is at the first '=', so "a=b=c" stores name "a" with value "b=c", and "=x"
			// stores an empty name. A repeated name keeps its last value, because put replaces the
			// earlier one.
			int i = s.indexOf( '=' );
			if( i == -1 )
				throw new LudwigException( "Could not find '=' in arguments" );

			String n = s.substring( 0, i );
			String v = s.substring( i + 1 );

			put( n, v );
		}
	}


	/**
	 * This overloads rather than overrides Hashtable.get(Object), so it is chosen only when the
	 * argument's static type is String.
	 */
	public String get( String parameterName ) throws ParamException
	{
		String result = (String) super.get( parameterName );
		if( result == null )
			throw new ParamException( "Param '" + parameterName + "' not in HTML" );
		else
			if( result.length() == 0 )
				throw new ParamException( "Param '" + parameterName + "' is empty in HTML" );

		return result;
	}

	
	/**
	 * All three failures (missing, empty, or equal to invalidValue) throw with the same
	 * errorMessage. For example, invalidValue can be the value of a placeholder choice that the
	 * user must change.
	 */
	public String get( String parameterName, String invalidValue, String errorMessage ) throws UserInputException
	{
		String result = (String) super.get( parameterName );
		if( result == null )
			throw new UserInputException( errorMessage );
		else
			if( result.length() == 0 )
				throw new UserInputException( errorMessage );
			else
				if( result.equals( invalidValue ) )
					throw new UserInputException( errorMessage );

		return result;
	}


	/**
	 * Returns null when the name is absent and "" when it is empty, with no checks.
	 */
	public String getQuietly( String parameterName )
	{
		return (String) super.get( parameterName );
	}


	public int getInt( String parameterName ) throws ParamException
	{
		int result = 0;
		String s = (String) super.get( parameterName );
		if( s == null )
			throw new ParamException( "Param '" + parameterName + "' not in HTML" );
		else
			if( s.length() == 0 )
				throw new ParamException( "Param '" + parameterName + "' is empty in HTML" );

		try
		{
			// Text such as " 5", "5.0" or a number outside the int range throws
			// NumberFormatException, which becomes a ParamException.
			result = Integer.parseInt( s );
		}
		catch( NumberFormatException ex )
		{
			throw new ParamException( "Param '" + parameterName + "' not integer" );
		}

		return result;
	}


	public int getInt( String parameterName, String errorMessage ) throws UserInputException
	{
		int result = 0;
		String s = (String) super.get( parameterName );
		if( s == null )
			throw new UserInputException( errorMessage );
		else
			if( s.length() == 0 )
				throw new UserInputException( errorMessage );

		try
		{
			result = Integer.parseInt( s );
		}
		catch( NumberFormatException ex )
		{
			throw new UserInputException( errorMessage );
		}

		return result;
	}


	public Date getDate( String parameterName ) throws ParamException
	{
		Date result;
		String s = (String) super.get( parameterName );
		if( s == null )
			throw new ParamException( "Param '" + parameterName + "' not in HTML" );
		else
			if( s.length() == 0 )
				throw new ParamException( "Param '" + parameterName + "' is empty in HTML" );

		// A new formatter is made on each call, so no SimpleDateFormat instance is shared, since
		// that class is not thread-safe. Parsing is lenient by default, so an out-of-range month
		// rolls over instead of failing. Text left after a valid date prefix is ignored.
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
		try
		{
			result = dateFormat.parse( s );
		}
		catch( ParseException ex )
		{
			throw new ParamException( "Param '" + parameterName + "' not a date" );
		}

		return result;
	}


	public Date getDate( String parameterName, String errorMessage ) throws UserInputException
	{
		Date result;
		String s = (String) super.get( parameterName );
		if( s == null )
			throw new UserInputException( errorMessage );
		else
			if( s.length() == 0 )
				throw new UserInputException( errorMessage );

		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
		try
		{
			result = dateFormat.parse( s );
		}
		catch( ParseException ex )
		{
			throw new UserInputException( errorMessage );
		}

		return result;
	}
}
