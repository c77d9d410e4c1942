package org.obnevex.ui.mpm;

import java.util.Hashtable;

import javax.swing.JComponent;

public abstract class AbstractPresentation implements Presentation
{
	/**
	 * Key of the component returned when no attribute name is given.
	 */
	private final static String DEFAULT = "default";

	/* the user interface components, keyed by attribute name */
	private Hashtable components = new Hashtable();

	/* mediator for this presentation */
	protected Mediator mediator = null;

	/**
	 * Whether the action listener is active or not.
	 */
	private boolean listenerIsActive = false;


	/**
	 * All subclass constructors must add a presentation component, as part of their construction.
	 * @param theAttribute what the UIComponent represents in the presentation
	 * @param theUIComponent the actual component
	 */
	protected void addComponent( String theAttribute, JComponent theUIComponent )
	{
		// A later call with the same attribute replaces the earlier component. Hashtable throws
		// NullPointerException on a null name or component.
		components.put( theAttribute, theUIComponent );
	}


	/**
	 * Get the UI component that represents the given attribute in the presentation.
	 * @param attribute the attribute name, or null for the default component
	 * @return the component
	 */
	public JComponent getComponent( String attribute )
	{
		// null maps to the default component. An unknown name throws instead of returning null.
		if( attribute == null )
			attribute = DEFAULT;

		JComponent result = (JComponent) components.get( attribute );
		if( result == null )
			throw new IllegalArgumentException( getClass().getName()
					+ ".getComponent() - Unknown attribute name = " + attribute );
		else
			return result;
	}


	/**
	 * Ignores all commands unless overridden.
	 */
	public void handleCommand( String theCommand )
	{
		// NA
	}


	/**
	 * Whether the action listener is active.
	 */
	protected boolean isListenerActive()
	{
		return listenerIsActive;
	}


	/**
	 * Does nothing by default; subclasses override it to update the view.
	 */
	public void modelChanged()
	{
		// NA
	}


	/**
	 * All subclass constructors must add a default component, which is returned when no
	 * attribute name is given.
	 */
	protected void setDefaultComponent( JComponent theUIComponent )
	{
		addComponent( DEFAULT, theUIComponent );
	}


	/**
	 * Set the mediator for this presentation.
	 */
	public void setMediator( Mediator theMediator )
	{
		mediator = theMediator;
	}
}
