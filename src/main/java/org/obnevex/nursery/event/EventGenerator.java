package org.obnevex.nursery.event;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;

/**
 * Symantically analagous to an event source from Swing or the JavaBeans
 * specification -- EventGenerator, centrallizes, standardizes, manages and
 * simplifies the way that any object can be made into an event source.
 */
public interface EventGenerator {

	/**
	 * Perform invocation on all <i>able to fire</i> listeners <b>asynchronously</b>
	 * to the caller's thread; or queue up the inovaction to be performed on a
	 * thread separate from the caller's thread.  Once this method returns to the
	 * caller; all referenced parts of ev can be safely edited.
	 */
	public void fireEvent(Object ev);

	/**
	 * Add a client and push the last event fired to it (if any).
	 * Asynchronous operation.
	 */
	public void addListener(Object lst);

	/**
	 * Asynchronous operation.
	 */
	public void removeListener(Object lst);

	/**
	 * Use {#link #create} to create single-type EventGenerator
	 */
	public final static class Factory {

		// public / private methods ...............................................

		/**
		 * Create an event generator based on a single method;
		 * that single method needs parameter of type T
		 * and can only contain a single method.
		 */
		static public EventGenerator create(Class cls, Class t) {
			// A null method name means the listener interface must declare exactly one method.
			return new Default(cls, null, t);
		}

		/**
		 * Create an event generator based on a single method;
		 * that single method needs parameter of type T
		 * and has a single parameter which must be of type.
		 */
		static public EventGenerator create(Class cls, Class t, Object lastEvent) {
			return new Default(cls, null, t, lastEvent);
		}

		/**
		 * Create an event generator based on the method name;
		 * that single method needs parameter of type T
		 * and has a single parameter which must be of type.
		 */
		static public EventGenerator create(Class cls, String method, Class t) {
			return new Default(cls, method, t);
		}

		/**
		 * Create an event generator based on the method name;
		 * that single method needs parameter of type T
		 * and has a single parameter which must be of type;
		 * this also allows the priming of the last event fired.
		 */
		static public EventGenerator create(Class cls, String method, Class t, Object lastEvent) {
			return new Default(cls, method, t, lastEvent);
		}

		// instance members .......................................................

		static private final class Default implements EventGenerator {
			// constructors / initializer .............................................

			/**
			 * Create a pure Event Generator whose listener method
			 * has a void return type and has a single parameter.
			 */
			Default(Class cls, String method, Class t) {
				this(cls, method, t, null);
			}

			/**
			 * Create a pure Event Generator whose listener method
			 * has a void return type and has a single parameter;
			 * a non-null lastEvent is remembered and fired.
			 */
			Default(Class cls, String method, Class t, Object lastEvent) {
				super();
				// Keys are weak, so an unreachable listener drops out without being removed;
				// values hold only WeakReferences, so they do not keep their keys alive.
				listeners = Collections.synchronizedMap(new WeakHashMap());
				// The queue must exist before the lastEvent check below, since fireEvent submits
				// to it.
				queue = RunQueueFactory.createQueue();
				this.listenerClass = cls;
				this.eventClass = t;
				if (!cls.isInterface()) {
					throw new IllegalArgumentException("The listenerClass (cls="+cls.getName()+") MUST be an interface.");
				}
				if (method == null) {
					// getMethods includes public methods inherited from superinterfaces, and they
					// count toward the single-method rule.
					Method[] mtds = cls.getMethods();
					if (mtds.length != 1) {
						throw new IllegalArgumentException("The listenerClass (cls="+cls.getName()+") can only contain a SINGLE method declaration.");
					}
					this.method = mtds[0];
				} else {
					Method mthd = null;
					try {
						// getMethod matches the parameter type exactly, so a method taking a
						// supertype of t is not found.
						mthd = cls.getMethod(method, new Class[] { t });
					} catch (NoSuchMethodException ex) {
						throw new IllegalArgumentException("The listenerMethod (method.name="+method+",method.parameters={"+t.getName()+"}) is not a method in the listenerClass (class="+cls.getName()+")");
					}
					this.method = mthd;
				}
				if (!Void.TYPE.equals(this.method.getReturnType())) {
					throw new IllegalArgumentException("The listenerClass (cls="+cls.getName()+") single method must return type \"void\".");
				}
				Class[] clsPrms = this.method.getParameterTypes();
				if (clsPrms.length != 1) {
					throw new IllegalArgumentException("The listenerClass (cls="+cls.getName()+") single method must take a single parameter whose type is (type="+t.getName()+").");
				}
				if (!clsPrms[0].equals(t)) {
					throw new IllegalArgumentException("The listenerClass (cls="+cls.getName()+") single method parameter must be type (type="+t.getName()+"); but it is not.");
				}
				// Without a lastEvent, lastEv stays null for the life of the generator, so new
				// listeners get no replayed event.
				if (lastEvent == null) {
					return;
				}
				this.lastEv = lastEvent;
				// No listener is registered yet, so this fire reaches nobody; the remembered value
				// matters for listeners added later.
				fireEvent(lastEvent);
			}


			// public / private methods ...............................................

			/**
			 * Queue an asynchronous call to doFireEvent.
			 */
			public void fireEvent(final Object ev) {
				// The type check runs in the caller's thread, so a wrong type throws here, and a
				// null event throws NullPointerException.
				if (!this.eventClass.isAssignableFrom(ev.getClass())) {
					throw new IllegalArgumentException("The event to fire must be an instance (or subclass) of class (class="+eventClass.getName()+").  Instead it is an instance of "+ev.getClass().getName()+")");
				}
				queue.submit(
					new Runnable() {
						public void run() {
							doFireEvent(ev);
						}
					}
				);
			}

			/**
			 * Queue an asynchronous addListener.
			 */
			public void addListener(final Object lst) {
				// The listener's type checks run inside the queued task, not in the caller's
				// thread.
				queue.submit(
					new Runnable() {
						public void run() {
							doAddListener(lst);
						}
					}
				);
			}

			/**
			 * Queue an asynchronous removeListener.
			 */
			public void removeListener(final Object lst) {
				queue.submit(
					new Runnable() {
						public void run() {
							doRemoveListener(lst);
						}
					}
				);
			}

			private synchronized void doAddListener(Object lst) {
				Object lsnr = lst;
				// Unwraps a chain of ListenerAdapters. Each layer must itself implement
				// listenerClass, and the innermost listener becomes the map key.
				do {

					if (lsnr instanceof ListenerAdapter) {
						if (!listenerClass.isAssignableFrom(lsnr.getClass())) {
							throw new IllegalArgumentException(
							"Expected an instance of (listenerClass="+listenerClass.getName()+
							") for addListener, but instead got "+lst.getClass().getName()+
							" for class (class="+lsnr.getClass().getName()+".");
						}
						lsnr = ((ListenerAdapter)lsnr).getListener();
						continue;
					}
					if (!listenerClass.isAssignableFrom(lsnr.getClass())) {
						throw new IllegalArgumentException(
						"Expected an instance of (listenerClass="+listenerClass.getName()+
						") for addListener, but instead got "+lst.getClass().getName()+
						" for class (class="+lsnr.getClass().getName()+".");
					}
					// The key is the unwrapped listener while the value refers to lst as passed,
					// so events go to the outermost adapter. Adding the same underlying listener
					// again replaces the earlier entry.
					this.listeners.put(lsnr, new WeakReference(lst));
					if (lastEv == null) {
						return;
					}
					// A newly added listener is sent the remembered event, if there is one.
					doFireEvent(lst, lastEv);
					return;
				} while (lsnr != null);
			}

			private synchronized void doRemoveListener(Object lst) {
				if (!listenerClass.isAssignableFrom(lst.getClass())) {
					throw new IllegalArgumentException(
					"Expected an instance of (listenerClass="+listenerClass.getName()+
					") for removeListener, but instead got "+lst.getClass().getName()+".");
				}
				// Removal looks up lst itself, which matches a key only when the listener was
				// added without an adapter.
				listeners.remove(lst);
			}

			private synchronized void doFireEvent(Object ev) {

				// copy list of listeners

				final Reference[] weakRecipients = (Reference[])this.listeners.values().toArray(new Reference[0]);
				final Object[] recipients = new Object[weakRecipients.length];
				for (int ii=0 ; ii < weakRecipients.length ; ii++) {
					recipients[ii] = weakRecipients[ii].get();
				}
				// Each recipient gets its own queued task, so one listener's failure does not stop
				// the calls to the others.
				queue.submit(
					new Runnable() {
						public void run() {
							for (int ii=0 ; ii < recipients.length ; ii++)
								doFireEvent(recipients[ii], ev);
						}
					}
				);
				// Only a generator primed with a non-null lastEvent remembers each new event;
				// otherwise lastEv stays null.
				this.lastEv = (this.lastEv == null? null: ev);
			}

			private synchronized void doFireEvent(Object recipient, Object ev) {
				// A null recipient is a listener whose reference was already cleared.
				if (recipient == null) {
					return;
				}
				queue.submit(
					new Runnable() {
						public void run() {
							try {
								// Every failure, including errors thrown by the listener, is
								// logged and swallowed, so nothing escapes to the queue.
								method.invoke(recipient, new Object[] { ev });
							} catch (IllegalAccessException t) {
								LogTools.warn(logger,
									"Failed to invoke method (method="+method+") on recipient (recipient="+recipient+
									") with single parameter (parameter="+ev+")", t);
							} catch (IllegalArgumentException t) {
								LogTools.warn(logger,
									"Failed to invoke method (method="+method+") on recipient (recipient="+recipient+
									") with single parameter (parameter="+ev+")", t);
							} catch (InvocationTargetException t) {
								LogTools.warn(logger,
									"Failed to invoke method (method="+method+") on recipient (recipient="+recipient+
									") with single parameter (parameter="+ev+")", t);
							} catch (Throwable t) {
								// bad things can happen to good programmers
								LogTools.warn(logger,
									"An exception was thrown attempting to fire event (ev="+ev+") to recipient (recipient="+recipient+")", t);
							}
						}
					}
				);
			}

			// static members .........................................................
			
			static private final Logger logger = LogFactory.getLogger();

			// instance members .......................................................

			private Map listeners;
			private RunQueue queue;
			private Class listenerClass;
			private Class eventClass;
			private Method method;
			private Object lastEv = null;
		}
	}
}
