/*
 * Inserts a session into the shared SessionTable and reads it back by the returned id. verify must
 * pass for that id and throw SessionException for an unknown one.
 */
package org.obnevex.utility.session;

import junit.framework.TestCase;

public class SessionTableTest extends TestCase
{
	public void testInsertGetAndVerify() throws Exception
	{
		SessionTable table = SessionTable.getInstance();
		Session session = new Session( 60 );
		String id = table.insert( session );

		assertNotNull( id );
		assertSame( session, table.get( id ) );
		table.verify( id );
		try
		{
			table.verify( id + "-unknown" );
			fail( "an unknown id verified" );
		}
		catch( SessionException expected )
		{
		}
	}
}
