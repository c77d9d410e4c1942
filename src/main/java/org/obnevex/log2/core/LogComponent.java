package org.obnevex.log2.core;

/**
 * Has no members; every type in this package implements or extends it.
 * Log objects travel by serialisation, so it extends Serializable.
 */
public interface LogComponent extends java.io.Serializable {
	// This in an empty interface.
}
