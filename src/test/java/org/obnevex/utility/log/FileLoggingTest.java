/*
 * Builds a pipeline from DefaultLogger to a LogNode wrapping a LogLevelFilter, and from that node
 * to a FileLogTerminator. It logs at four levels and reads the file back, expecting one line for
 * each event inside the filter's bounds.
 */
package org.obnevex.utility.log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.obnevex.utility.log.config.LogNode;
import org.obnevex.utility.log.config.initiator.DefaultLogger;
import org.obnevex.utility.log.config.processor.LogLevelFilter;
import org.obnevex.utility.log.config.terminator.FileLogTerminator;

import junit.framework.TestCase;

public class FileLoggingTest extends TestCase
{
	public void testFilteredEventsReachTheFileInTheDefaultLayout() throws Exception
	{
		File file = File.createTempFile( "utility-log", ".log" );
		file.deleteOnExit();

		DefaultLogger logger = new DefaultLogger();
		LogLevelFilter filter = new LogLevelFilter();
		// With bounds 2000 and 4000, events at 2000 and 3000 pass while 1000 and 4000 do not, so
		// the lower bound is inclusive and the upper bound exclusive.
		filter.setLowerBound( 2000 );
		filter.setUpperBound( 4000 );
		LogNode node = new LogNode( filter );
		logger.addLogSink( node );
		node.addLogSink( new FileLogTerminator( file.getPath() ) );

		logger.log( 1000, "too low" );
		logger.log( 2000, "kept info" );
		logger.log( 3000, "kept warn" );
		logger.log( 4000, "too high" );

		// The file is read without closing anything, so the terminator must already have written
		// the lines out.
		List lines = Files.readAllLines( file.toPath(), StandardCharsets.UTF_8 );
		assertEquals( 2, lines.size() );
		// Each line is digits, the level name, "> ", the message and a trailing space; level 2000
		// shows as info and 3000 as warn.
		assertTrue( lines.get( 0 ).toString(), ( (String) lines.get( 0 ) ).matches( "\\d+ info> kept info " ) );
		assertTrue( lines.get( 1 ).toString(), ( (String) lines.get( 1 ) ).matches( "\\d+ warn> kept warn " ) );
	}
}
