package org.obnevex.ui.mpm;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Base class for all MPM mediator objects.
 */
public abstract class Mediator implements Presentation
{
	protected Mediator parentMediator; // may be null if no parent
	protected Presentation presentation; // may be null
	protected Model model; // may be null

    /**
	 * Command passed to a mediator to notify a component that it is now enabled.
	 */
	public final static String COMMAND_ENABLE = "enable";

	/**
	 * Command passed to a mediator to notify a component that it is now disabled.
	 */
	public final static String COMMAND_DISABLE = "disable";


	/*
	 * Constructors.
	 */
	public Mediator()
	{
		this( null, null, null );
	}

	public Mediator( Mediator theParentMediator )
	{
		this( theParentMediator, null, null );
	}

	public Mediator( Mediator theParentMediator, Presentation thePresentation )
	{
		this( theParentMediator, thePresentation, null );
	}

	/**
	 * Presentation and model are told of this mediator; the parent is not told of this child.
	 */
	public Mediator( Mediator theParentMediator, Presentation thePresentation, Model theModel )
	{
		parentMediator = theParentMediator;

		setPresentation( thePresentation );

		setModel( theModel );
	}


	/**
	 * Used with creating a new mediator to obtain a clone of my (the mediators) model.
	 */
	public Model cloneModel() throws CloneNotSupportedException
	{
		// For an AbstractModel the copy still refers to this mediator until setMediator is called
		// on it.
		if( model == null )
			throw new CloneNotSupportedException( "Mediator does not contain a model" );
		else
			return (Model) model.clone();
	}


	/**
	 * Pass the action on to the parent mediator (if there is one). If this mediator requires to handle it itself it
	 * must override this method.
	 */
	public void handleAction( String action )
	{
		// Actions travel up until a mediator overrides this; the root drops them.
		if( parentMediator != null )
			parentMediator.handleAction( action );
	}


	/**
	 * Pass the command on to the presentation, if there is one.
	 */
	public void handleCommand( String command )
	{
		// Commands travel down to the presentation.
		if( presentation != null )
			presentation.handleCommand( command );
	}


	/*
	 * From the Presentation interface: Mediator acts as a proxy for the presentation
	 * that it is holding.
	 */

	/**
	 * If the mediator is presentable (ie has a presentation class) then ask it to generate the component for the
	 * specified UI property (if there is no property then the default component is passed back).
	 */
	public JComponent getComponent( String property )
	{
		if( presentation == null )
			throw new RuntimeException( "Mediator is not presentable" );
		else
			return presentation.getComponent( property );	// chain to presentation object
	}


	/**
	 * Tell the presentation that the model has changed.
	 */
	public void modelChanged()
	{
		// Returns at once. Each call queues a separate update, and the presentation field is read
		// when it runs.
		if( presentation != null )
			SwingUtilities.invokeLater( runModelChanged ); // put on the swing thread
	}


	/**
	 * The runnable object for putting on the event thread the modelChanged() call.
	 */
	private Runnable runModelChanged = new Runnable()
	{
		public void run()
		{
			presentation.modelChanged();		// chain to presentation object
		}
	};


	// --- developer's utility methods ------------------------


	/**
	 * Set the parent mediator, if it has been created after this mediator.
	 */
	public void setMediator( Mediator parentMediator )
	{
		// Here the mediator is the parent; this mediator does not register itself with it.
		this.parentMediator = parentMediator;
	}


	/**
	 * Set the model for the mediator. This is separated from the constructor as it is sometimes
	 * not created at the same time. The model will be notified of this mediator.
	 */
	protected void setModel( Model theModel  )
	{
		// A replaced model keeps its reference to this mediator.
		model = theModel;
		if( model != null )
			model.setMediator( this );
	}

	/**
	 * Set the presentation. The presentation will be notified of this mediator.
	 */
	protected void setPresentation( Presentation thePresentation )
	{
		presentation = thePresentation;
		if( presentation != null )
			presentation.setMediator( this );
	}
}
