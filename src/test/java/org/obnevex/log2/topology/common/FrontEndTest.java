/*
 * Checks two logging front-end behaviours. A DefaultFrontEnd whose funnel sink logs back through
 * the same front end must deliver only the caller's event. The Lurker singleton must pass a queued
 * event to its logger on a thread named LURKER. Both tests collect what reached the sink or logger
 * in a shared collection and assert on it once the call returns.
 */
package org.obnevex.log2.topology.common;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.obnevex.log2.component.LogSink;
import org.obnevex.log2.component.util.ReentrantCounter;
import org.obnevex.log2.component.util.ReentrantCounterSource;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class FrontEndTest {

    @Test
    public void frontEndLoggersFunnelIntoTheSinkAndDoNotRecurse() {
        final ReentrantCounter counter = new ReentrantCounter();
        // The source always returns the same counter built above, so every call the front end
        // makes shares one ReentrantCounter.
        final DefaultFrontEnd frontEnd = new DefaultFrontEnd(new String[0], new ReentrantCounterSource() {
            public ReentrantCounter getCounter() { return counter; }
        });
        final Vector texts = new Vector();
        frontEnd.setFunnel(new LogSink() {
            public void log(LogEvent ev) {
                texts.add(ev.payload.get("text"));
                // A sink that logs through the front end again must not loop.
                LogTools.info(frontEnd.getLogger(), "nested");
            }
        });
        LogTools.info(frontEnd.getLogger(), "from the caller");
        // Exactly one entry means the nested call made from inside the sink was dropped, neither
        // delivered nor looped.
        assertEquals(1, texts.size());
        assertEquals("from the caller", texts.get(0));
    }

    @Test
    public void lurkerHandsQueuedEventsToItsLoggerOnItsOwnThread() throws Exception {
        // With capacity one only the first delivery is kept; offer drops any later one without
        // blocking the logger's thread.
        final BlockingQueue threads = new ArrayBlockingQueue(1);
        Lurker.getInstance().setLogger(new Logger() {
            public void log(LogEvent ev) { threads.offer(Thread.currentThread().getName() + ":" + ev.payload.get("text")); }
        });
        Hashtable payload = new Hashtable();
        payload.put("text", "queued");
        Lurker.getInstance().log(new LogEvent(payload));
        // poll waits up to five seconds for the hand-off and gives null if nothing came; the
        // thread-name prefix shows which thread ran the logger.
        assertEquals("LURKER:queued", threads.poll(5, TimeUnit.SECONDS));
    }
}
