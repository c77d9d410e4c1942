package org.obnevex.ui.ludwig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Utility commandline class for a quick way of creating new html pages in the target pages directory.
 */
public class TemplateExtractor
{
	private String resDir = null;
	private String name = null;
	private String resource = null;
	private String destDir = null;
	private String content = null;


	public TemplateExtractor( String theResDir, String theName, String theDestDir )
	{
		resDir = theResDir;
		name = theName;
		
		// Joined with no separator, so resDir must end with "/", as in "/templates/" +
		// "page.html".
		resource = resDir + name;
		
		destDir = theDestDir;

		content = null;
	}

	
	public void load() throws IOException
	{
		Class resourceClass = getClass();

		// the resource is looked up through this class, so a relative path
		// would resolve against this package; the path must be absolute
		InputStream is = resourceClass.getResourceAsStream( resource );
		// error() exits the JVM, so the code below never sees a null stream.
		if( is == null )
			error( "Could not get stream for '" + resource + "'" );

		BufferedReader reader = new BufferedReader( new InputStreamReader( is ) );
		StringBuffer contents = new StringBuffer();
		String line;
		while( (line = reader.readLine()) != null )
		{
			// Every line gains "\n", so CR LF endings become LF.
			contents.append( line + "\n" );
		}
		is.close();
		
		content = contents.toString();
	}

	/**
	 * Replaces every occurrence, rescanning from the start after each one. So replace must be
	 * non-empty and must not occur within with. Does nothing before load().
	 */
	public void replace( String replace, String with )
	{
		if( content == null )
			return;
		
		while( content.indexOf( replace ) != -1 )
		{
			int pos = content.indexOf( replace );
			content = content.substring( 0, pos ) + with + content.substring( pos + replace.length() );
		}
	}

	public void write() throws IOException
	{
		// Nothing is written before load().
		if( content == null )
			return;
		
		File file = new File( destDir );
		if( (!file.exists()) && (!file.mkdirs()) )
			error( "Could not create directories '" + destDir + "'" );

		String fileName = destDir + "/" + name;
		
		writeTemplate( content, fileName );
	}


	private void writeTemplate( String buffer, String fileName ) throws IOException
	{
		File file = new File( fileName );
		// An existing file is never overwritten; the program exits instead.
		if( file.exists() )
			error( fileName + " already exists." );

		PrintWriter out = new PrintWriter( new FileWriter( fileName ) );
		// println adds one more newline after the buffer's final one.
		out.println( buffer );
		out.close();

		System.out.println( "created " + fileName );
	}

	/**
	 * Print the message to standard error and exit the program.
	 */
	private static void error( String message )
	{
		System.err.println( message );
		System.exit( 1 );
	}

}
