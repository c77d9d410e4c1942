/*
 * Builds a two-button mediator with the prefix "bar." and checks that enable and disable commands
 * reach the first button, and that a click on the second sends the prefixed action to the parent
 * mediator.
 */
package org.obnevex.ui.mpm;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import junit.framework.TestCase;

public class ActionListButtonMediatorTest extends TestCase
{
	private String received;

	public void testCommandsReachTheButtonAndClicksTravelUp()
	{
		Mediator parent = new Mediator()
		{
			public void handleAction( String action )
			{
				received = action;
			}
		};
		ActionListButtonMediator bar = new ActionListButtonMediator( parent,
				new String[][] { { "Add", "add" }, { "Clear", "clear" } }, "bar." );
		JComponent panel = bar.getComponent( null );
		AbstractButton add = (AbstractButton) panel.getComponent( 0 );

		bar.handleCommand( "bar.add:disable" );
		assertFalse( add.isEnabled() );
		// The same button, addressed this time without the prefix.
		bar.handleCommand( "add:enable" );
		assertTrue( add.isEnabled() );

		( (AbstractButton) panel.getComponent( 1 ) ).doClick();
		assertEquals( "bar.clear", received );
	}
}
