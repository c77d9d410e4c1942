package org.obnevex.log2.core;

/**
 * Has no members; every type in this package implements or extends it.
 */
public interface LogComponent {
	// This in an empty interface.
}
