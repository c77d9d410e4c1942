package org.obnevex.nursery.thread;

/**
 * A class of utility routines which help with thread management.
 */

public class ThreadUtil
{

  /**
   * Dump text representation ot the current threads on the system.
   */

	public static String dumpThreadTree ()
	{
		StringBuffer sb = new StringBuffer ();

		//Get the top of the system.

		ThreadGroup threadGroup = Thread.currentThread ().getThreadGroup ();

		// Climb to the group with no parent so the dump covers every group, not only the caller's.
		while (threadGroup.getParent () != null)
			threadGroup = threadGroup.getParent ();

		processThreadGroup (threadGroup, sb, "");

		return sb.toString ();
	}

	static void processThreadGroup
		(ThreadGroup threadGroup_arg, StringBuffer stringBuffer_arg,
			String offset_arg)
	{
		//Insert the appropriate text into the string buffer.

		stringBuffer_arg.append (offset_arg+groupDetails (threadGroup_arg));
		stringBuffer_arg.append (LINE_SEPARATOR);

		//Process the threads in the group.

		int tc = threadGroup_arg.activeCount ();

		// The 100 extra slots leave room for threads started between counting and enumerating,
		// since enumerate drops any beyond the array length.
		tc += 100;

		Thread [] threads = new Thread [tc];

		// tc becomes the number actually stored, so the loop reads no empty slots. Passing false
		// skips subgroups, which the recursion below visits.
		tc = threadGroup_arg.enumerate (threads, false);

		for (int i=0;i<tc;i++)
		{
			stringBuffer_arg.append (offset_arg+offsetIncrement+threadDetails (threads [i]));
			stringBuffer_arg.append (LINE_SEPARATOR);
		}

		//Process the thread sub-groups.

		int tgc = threadGroup_arg.activeGroupCount ();
		
		tgc += 100;

		ThreadGroup [] groups = new ThreadGroup [tgc];

		tgc = threadGroup_arg.enumerate (groups, false);

		for (int i=0;i<tgc;i++)
		{
			// Each nesting level indents by two more spaces.
			processThreadGroup (groups [i], stringBuffer_arg, offset_arg + offsetIncrement);
		}
	}

	static String groupDetails (ThreadGroup threadGroup_arg)
	{
		return "+ ThreadGroup[name=" + threadGroup_arg.getName() + ",maxpri=" + threadGroup_arg.getMaxPriority() + "]";
	}

	static String threadDetails (Thread thread_arg)
	{
		return ". Thread[name=" + thread_arg.getName() + ",pri=" + thread_arg.getPriority() + ",daemon=" + thread_arg.isDaemon () + ",alive=" + thread_arg.isAlive() + "]";
	}

	final static String offsetIncrement = "  ";

	public final static String LINE_SEPARATOR
		= System.getProperty ("line.separator");

}
