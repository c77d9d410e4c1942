package org.obnevex.ui.mpm;

/**
 * Provides cloning for the data, and utility method modelChanged() to get back to the mediator.
 */
public abstract class AbstractModel implements Model, Cloneable
{
	protected Mediator mediator = null;

	/**
	 * Object.clone makes a shallow copy, so the copy shares the mediator and any referenced data.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Pass on to the mediator, so the view can be updated.
	 */
	public void modelChanged()
	{
		// Without a mediator, changes are not reported to anyone.
		if( mediator != null )
			mediator.modelChanged();
	}

	public void setMediator( Mediator theMediator )
	{
		mediator = theMediator;
	}

}
