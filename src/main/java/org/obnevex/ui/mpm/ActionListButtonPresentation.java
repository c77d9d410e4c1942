package org.obnevex.ui.mpm;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A presentation that displays buttons.
 */
public class ActionListButtonPresentation extends ActionListPresentation
{
	protected AbstractButton[] buttonList;


	/*
	 * Constructor (for subclasses).
	 */
	protected ActionListButtonPresentation()
	{
	}


	/*
	 * Constructor: each entry holds a button label and its action command.
	 */
	protected ActionListButtonPresentation( String[][] buttons )
	{
		// Each row needs at least two entries, e.g. {"OK", "ok"}. initialize() runs only after the
		// array is full, because it enumerates buttonList.
		buttonList = new JButton[buttons.length];
		for( int i = 0; i < buttons.length; i++ )
		{
			buttonList[i] = new JButton( buttons[i][0] );
			buttonList[i].setActionCommand( buttons[i][1] );
		}
		initialize();
	}


	/**
	 * Add a listener to the abstract button.
	 * @param button
	 * @param listenMe
	 */
	public void addActionListener( JComponent button, ActionListPresentation listenMe )
	{
		AbstractButton aButton = (AbstractButton) button;
		aButton.addActionListener( listenMe );
	}


	public Enumeration getElements()
	{
		// Each enumeration has its own index and reads buttonList directly.
		return new Enumeration()
		{
			int index = 0;

			public boolean hasMoreElements()
			{
				return index < buttonList.length;
			}

			public Object nextElement()
			{
				synchronized (this)
				{
					if( index < buttonList.length )
						return buttonList[index++];
				}
				throw new NoSuchElementException( "ActionListButtonPresentation Enumeration" );
			}
		};
	}


	/**
	 * Select the button with the given action command and report the action to the mediator.
	 */
	public void select( String action )
	{
		// Reports the action with the prefix, like a click does via actionPerformed. An unknown
		// action does nothing.
		AbstractButton button = findButton( action );
		if( button != null )
		{
			button.setSelected( true );

			ActionListMediator alm = (ActionListMediator) mediator;
			alm.handleAction( alm.getPrefix() + action );
		}
	}

	/**
	 * Enable or disable the component.
	 */
	public void setEnabled( String action, boolean enable )
	{
		AbstractButton button = findButton( action );
		if( button != null )
			button.setEnabled( enable );
	}


	/**
	 * Find an AbstractButton which contains the given action command.
	 * @param action
	 * @return the button, or null if none matches
	 */
	private AbstractButton findButton( String action )
	{
		// The first button with an equal action command wins.
		AbstractButton result = null;
		for( int i = 0; i < buttonList.length; i++ )
			if( buttonList[i].getActionCommand().equals( action ) )
			{
				result = buttonList[i];
				break;
			}
		return result;
	}

}
