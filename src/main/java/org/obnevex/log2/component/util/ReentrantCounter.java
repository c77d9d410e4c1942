package org.obnevex.log2.component.util;

import org.obnevex.nursery.thread.ThreadLocalCounter;

/**
 * Counts, per thread, how deep that thread is in logging.
 */
public class ReentrantCounter extends ThreadLocalCounter {
}
