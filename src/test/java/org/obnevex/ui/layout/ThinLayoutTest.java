/*
 * Checks ThinLayout inside a JPanel. Horizontal places children left to right on a shared top
 * edge, and vertical places them top to bottom on a shared left edge. Children keep their
 * preferred sizes. Fill mode stretches a child across the container's cross axis.
 */
package org.obnevex.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;

import junit.framework.TestCase;

public class ThinLayoutTest extends TestCase
{
	private Container layOut( int orientation, Component a, Component b )
	{
		JPanel panel = new JPanel( new ThinLayout( orientation ) );
		panel.add( a );
		panel.add( b );
		// The panel is sized to its own preferred size, so the layout gets exactly the room it
		// asked for.
		panel.setSize( panel.getPreferredSize() );
		panel.doLayout();
		return panel;
	}

	private JPanel box( int w, int h )
	{
		JPanel p = new JPanel();
		p.setPreferredSize( new Dimension( w, h ) );
		return p;
	}

	public void testRowPlacesComponentsLeftToRight()
	{
		JPanel a = box( 20, 10 ), b = box( 30, 40 );
		layOut( ThinLayout.HORIZONTAL, a, b );
		assertEquals( a.getY(), b.getY() );
		// b starts at least a's width of 20 past a's x; a gap between them is allowed.
		assertTrue( b.getX() >= a.getX() + 20 );
		// b keeps its preferred 30 by 40.
		assertEquals( new Dimension( 30, 40 ), b.getSize() );
	}

	public void testColumnPlacesComponentsTopToBottom()
	{
		JPanel a = box( 20, 10 ), b = box( 30, 40 );
		layOut( ThinLayout.VERTICAL, a, b );
		assertEquals( a.getX(), b.getX() );
		assertTrue( b.getY() >= a.getY() + 10 );
		assertEquals( new Dimension( 20, 10 ), a.getSize() );
	}

	// fill takes the cross size from the container, laid out with no size query before
	public void testFillStretchesAcrossTheContainer()
	{
		JPanel a = box( 20, 10 );
		JPanel panel = new JPanel( new ThinLayout( ThinLayout.HORIZONTAL, true ) );
		panel.add( a );
		panel.setSize( 200, 100 );
		panel.doLayout();
		// Width keeps its preferred 20 along the row, while height grows from 10 to 90 inside the
		// 100-high panel.
		assertEquals( new Dimension( 20, 90 ), a.getSize() );
	}
}
