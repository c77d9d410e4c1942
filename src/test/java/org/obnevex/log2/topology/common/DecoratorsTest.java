/*
 * Runs a DecoratorGroup of six decorators over two payloads and checks what each decorator adds.
 * The additions are the thread name, a timestamp, a sequence number held by the decorator
 * instance, the host name, and the calling class and method. The throwable in the payload is
 * replaced by a TransferrableThrowable.
 */
package org.obnevex.log2.topology.common;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;
import org.obnevex.log2.component.process.decorate.DecoratorGroup;
import org.obnevex.log2.component.process.decorate.EnvironmentDecorator;
import org.obnevex.log2.component.process.decorate.InvokerDecorator;
import org.obnevex.log2.component.process.decorate.SequenceDecorator;
import org.obnevex.log2.component.process.decorate.ThreadDecorator;
import org.obnevex.log2.component.process.decorate.ThrowableWrapper;
import org.obnevex.log2.component.process.decorate.TimestampDecorator;
import org.obnevex.nursery.stack.TransferrableThrowable;

public class DecoratorsTest {

    @Test
    public void groupFillsThePayloadAndInvokerNamesTheCallerOutsideLog2() {
        DecoratorGroup group = new DecoratorGroup();
        group.add(new ThreadDecorator());
        group.add(new TimestampDecorator());
        group.add(new SequenceDecorator());
        group.add(new EnvironmentDecorator());
        InvokerDecorator invoker = new InvokerDecorator();
        invoker.setClassDecorate(true);
        invoker.setMethodDecorate(true);
        group.add(invoker);
        group.add(new ThrowableWrapper());

        Hashtable first = new Hashtable();
        first.put("throwable", new IllegalStateException("wrapped"));
        group.decorate(first);
        Hashtable second = new Hashtable();
        group.decorate(second);

        assertEquals(Thread.currentThread().getName(), first.get("thread"));
        assertTrue(first.get("timestamp") instanceof Date);
        // The SequenceDecorator counts from 0, so the second payload gets 1.
        assertEquals(new Long(0), first.get("sequence.number"));
        assertEquals(new Long(1), second.get("sequence.number"));
        assertNotNull(first.get("host.name"));
        // The caller found is this test method, not the decorator or group frames above it in the
        // stack.
        assertEquals(getClass().getName(), first.get("class"));
        assertEquals("groupFillsThePayloadAndInvokerNamesTheCallerOutsideLog2", first.get("method"));
        assertTrue(first.get("throwable") instanceof TransferrableThrowable);
        // The wrapper's text keeps the original class name and message.
        assertEquals("java.lang.IllegalStateException: wrapped", first.get("throwable").toString());
    }
}
