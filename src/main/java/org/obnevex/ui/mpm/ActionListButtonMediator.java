/*
 * Mediator whose presentation is a row of JButtons, one per {label, action command} pair. Actions
 * go to the parent mediator, with an optional command prefix.
 */
package org.obnevex.ui.mpm;

public class ActionListButtonMediator extends ActionListMediator
{
	public ActionListButtonMediator ( Mediator theParentMediator, String[][] buttons )
	{
		this( theParentMediator, buttons, null );
	}

	public ActionListButtonMediator ( Mediator theParentMediator, String[][] buttons, String theCommandPrefix )
	{
		super( theParentMediator, new ActionListButtonPresentation( buttons ), theCommandPrefix );
	}
}
