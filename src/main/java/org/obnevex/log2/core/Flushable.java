package org.obnevex.log2.core;

/**
 * @summary Something that holds log events and can be told to write them out.
 */
public interface Flushable extends LogComponent {
	
	/**
	 * @summary Returns once every event held has been written.
	 */
	public void flush();
	
}
