package org.obnevex.ui.ludwig;

/**
 * A marker interface to be used by a servlet to check that a given presentation
 * requires authentication.
 */
public interface RequiresAuthentication
{
}
