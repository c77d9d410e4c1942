package org.obnevex.ui.mpm;

/**
 * A mediator whose presentation launches actions to the mediator's parent mediator.
 * The class adds the ability to prepend a prefix to the action name, so that identical components in different
 * places in the mediator tree can be distinguished.
 */
public abstract class ActionListMediator extends Mediator
{
	/**
	 * The command for selecting an action.
	 */
	public final static String COMMAND_SELECT = "select";

	/**
	 * An optional prefix for any command to identify the module a component
	 * belongs to.
	 */
	private String prefix = null;


	/*
	 * Constructors.
	 */
	protected ActionListMediator( Mediator parentMediator, ActionListPresentation presentation )
	{
		// No prefix: actions reach the parent unchanged.
		this( parentMediator, presentation, null );
	}

	protected ActionListMediator( Mediator parentMediator, ActionListPresentation presentation, String commandPrefix )
	{
		super( parentMediator, presentation );

		prefix = commandPrefix;
	}


	/**
	 * Get the prefix for action commands to identify this module.
	 * @return "" if no prefix, else the prefix
	 */
	protected String getPrefix()
	{
		// Never null, so it can be concatenated directly.
		return ( ((prefix != null) ? prefix : ""));
	}


	/**
	 * 1) strip the prefix from the command (if present), and then 2) pass the command to the mediator's own
	 * presentation.
	 */
	public void handleCommand( String command )
	{
		// Strips the prefix only when present. With prefix "left.", "left.ok:enable" becomes
		// "ok:enable". Other commands pass through unchanged.
		if( (prefix != null) && (command.startsWith( prefix )) )
			command = command.substring( prefix.length() );

		presentation.handleCommand( command );
	}
}
