package org.obnevex.log2.core;

/**
 * @summary Defines the names of the payload entries legal for this class.
 */
public interface LogPayload extends LogComponent {
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String LEVEL = "level";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String TIMESTAMP = "timestamp";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String TEXT = "text";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String THROWABLE = "throwable";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String CATEGORY = "category";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String TYPE = "type";

	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String TRACE = "trace";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String RESOURCE = "resource";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String THREAD = "thread";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String CLASS = "class";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String PACKAGE = "package";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String STACKTRACE = "stacktrace";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String METHOD = "method";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String IPADDRESS = "host.address.ip";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String HOSTNAME = "host.name";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String JVMNAME = "jvm.name";

	/**
	 * @supplierType java.lang.String
	 */	
	public static final java.lang.String SEQUENCE = "sequence.number";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String UID = "universal.id";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String SURROGATE = "surrogate";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String EXTRA = "extra";
	
	/**
	 * @supplierType java.lang.String
	 */
	public static final java.lang.String names[] =
		new java.lang.String[] {
			LEVEL,
			TIMESTAMP,
			TEXT,
			THROWABLE,
			CATEGORY,
			TYPE,
			TRACE,
			RESOURCE,
			THREAD,
			CLASS,
			PACKAGE,
			STACKTRACE,
			METHOD,
			IPADDRESS,
			HOSTNAME,
			JVMNAME,
			SEQUENCE,
			UID,
			SURROGATE,
			EXTRA
		}
	/**
	 * names lists every key constant above in declaration order. It includes the decoration keys
	 * that FlyweightLogger fills in: thread, timestamp, jvm.name, host.name, host.address.ip and
	 * sequence.number. These payload keys are separate from the log.flyweight configuration keys.
	 */
	;
}
