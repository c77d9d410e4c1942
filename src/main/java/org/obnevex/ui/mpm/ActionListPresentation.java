package org.obnevex.ui.mpm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.obnevex.ui.layout.ThinLayout;

/**
 * A presentation that implements the ActionListener interface, and passes actions on to the mediator.
 */
public abstract class ActionListPresentation extends AbstractPresentation implements ActionListener
{
	private JPanel jPanel = new JPanel();


	/*
	 * Constructor.
	 */
	public ActionListPresentation()
	{
		// the default layout is horizontal but not filled
		jPanel.setLayout( new ThinLayout( ThinLayout.HORIZONTAL ) );

		// add to the presentation, for access by getComponent()
		setDefaultComponent( jPanel );
	}


	/**
	 * Subclasses call this once their elements have been created.
	 */
	protected void initialize()
	{
		// iterate through the UI components added by the subclass
		for( Enumeration en = getElements(); en.hasMoreElements(); )
		{
			// Components are listened to and laid out in enumeration order. Call initialize() once
			// only, or both the listener and the panel entry are added twice.
			JComponent component = (JComponent) en.nextElement();

			// tell the UI component to send action commands to this presentation
			addActionListener( component, this /* ActionListener */ );

			jPanel.add( component );
		}
	}


	/**
	 * Add ActionListPresentation as an action listener for the specified component.
	 */
	protected abstract void addActionListener( JComponent component, ActionListPresentation jap );


	/**
	 * Overriden behaviour: reset the layout, and fill the attribute with the default.
	 */
	public JComponent getComponent( String attributes )
	{
		// Attributes are ':'-separated words, e.g. "vertical:fill". Any text after '=' and any
		// unknown word are ignored. fill takes effect only with an orientation.
		boolean fill = false;
		int orientation = -1; //[ 3141 - HORIZONTAL | 2718 - VERTICAL ]

		if( attributes != null )
		{
			StringTokenizer parameters = new StringTokenizer( attributes, ":" );
			while( parameters.hasMoreTokens() )
			{
				String parameter = parameters.nextToken();

				StringTokenizer equalsParts = new StringTokenizer( parameter, "=" );
				String command = equalsParts.nextToken();
				if( command.equals( "fill" ) )
				{
					fill = true;
				}
				else
					if( command.equals( "horizontal" ) )
					{
						orientation = ThinLayout.HORIZONTAL;
					}
					else
						if( command.equals( "vertical" ) )
						{
							orientation = ThinLayout.VERTICAL;
						}
			}
		}

		// Once an orientation is given, the panel's layout is replaced and the default panel
		// returned. Without one, e.g. "fill" alone, the string is looked up as a component name
		// and throws unless registered.
		if( orientation != -1 )
		{
			jPanel.setLayout( new ThinLayout( orientation, fill ) );
			attributes = null;
		}

		return super.getComponent( attributes );
	}


	/**
	 * Overriden behaviour: handles the enable, disable and select commands.
	 */
	public void handleCommand( String command )
	{
		// split the command into two parts: the first part is really the attribute name in the component
		// from the bottom of this mediator-presentation chain that gave rise to the action.
		StringTokenizer parameters = new StringTokenizer( command, ":" );
		// The command must have the form "name:command", e.g. "ok:disable". Without ':', the
		// second nextToken throws NoSuchElementException. Unrecognised commands are ignored.
		String name = parameters.nextToken();
		if( name != null )
		{
			// the second part is the actual command which is to be executed on that attribute name
			String actualCommand = parameters.nextToken();

			if( actualCommand.equals( Mediator.COMMAND_ENABLE ) )	// string constants
			{
				setEnabled( name, true );
			}
			else
				if( actualCommand.equals( Mediator.COMMAND_DISABLE ) )
				{
					setEnabled( name, false );
				}
				else
					if( actualCommand.equals( ActionListMediator.COMMAND_SELECT ) )
					{
						select( name );
					}
		}
	}


	/**
	 * All components that send actions send them here. This simply propagates them up the chain, prepending the
	 * module prefix if required.
	 */
	public void actionPerformed( ActionEvent event )
	{
		// The mediator must be an ActionListMediator. The prefix lets the parent tell identical
		// components apart.
		ActionListMediator alm = (ActionListMediator) mediator;
		alm.handleAction( alm.getPrefix() + event.getActionCommand() ); // direct action call
	}


	/**
	 * Get a list of the elements in this presentation.
	 */
	protected abstract Enumeration getElements();


	/**
	 * Set the enabled status of the specified component.
	 */
	protected abstract void setEnabled( String name, boolean enabled );


	/**
	 * Marks the specified item as selected.
	 */
	protected abstract void select( String action );
	
}
