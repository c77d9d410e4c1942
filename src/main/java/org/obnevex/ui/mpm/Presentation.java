package org.obnevex.ui.mpm;

import javax.swing.JComponent;

/**
 * MPM presentation interface, holds the UI components that combine to make a presentation.
 */
public interface Presentation
{

	/**
	 * Used to retrieve a UI component (from the view) for display, by the enclosing mediator.
	 * @param uiProperty is the property of the model. Can be null.
	 */
	public abstract JComponent getComponent( String uiProperty );

	/**
	 * Handle a command, eg enable, disable, etc.
	 * @param command
	 */
	public void handleCommand( String command );

	/**
	 * Mediator calls this on the Swing event thread through invokeLater.
	 */
	public abstract void modelChanged();

	/**
	 * Called by Mediator.setPresentation, so the presentation can send actions back.
	 */
	public abstract void setMediator( Mediator theMediator );
}
