package org.obnevex.log2.core;

/**
 * Bit mask describing the kind of a trace entry.
 */
public class LogTraceType implements LogComponent {
	/**
	 * @contract No contractural obligations.
	 */
	public static final long CALLBACK = 1;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long ENTRY = 2;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long EXIT = 4;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long INSTANCE = 8;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long NONE = 0;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long OBJECT_CREATE = 16;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long OBJECT_DELETE = 32;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long PERFORMANCE = 64;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long PRIVATE = 128;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long PUBLIC = 256;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long STATIC = 512;
	/**
	 * @contract No contractural obligations.
	 */
	public static final long ALL = CALLBACK | ENTRY | EXIT | INSTANCE | NONE |
								   OBJECT_CREATE | OBJECT_DELETE | PERFORMANCE |
								   PRIVATE | PUBLIC | STATIC;

	/**
	 * Bits combine with |; for example, ENTRY | PUBLIC is 258. ALL is 1023, because NONE adds no
	 * bits.
	 */
	public long mask;

	public LogTraceType(long mask) {
		this.mask = mask;
	}

	/**
	 * The default mask is NONE, which is 0.
	 */
	public LogTraceType() {
		this(NONE);
	}

	public long longValue() {
		return mask;
	}

	/**
	 * Prints the decimal mask, for example "258", which is how a TYPE entry appears in formatted
	 * output.
	 */
	public String toString() {
		return Long.toString(mask);
	}
}
