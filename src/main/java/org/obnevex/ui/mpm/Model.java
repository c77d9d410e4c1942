package org.obnevex.ui.mpm;

/**
 * MPM model interface.
 */
public interface Model extends Cloneable
{
	// the clone method is declared here because cloneModel() calls it
	public abstract Object clone() throws CloneNotSupportedException;

	/**
	 * AbstractModel forwards this to its mediator, which updates the view.
	 */
	public abstract void modelChanged();

	public abstract void setMediator( Mediator theMediator );

}
