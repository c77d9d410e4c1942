/*
 * Checks FreeFormatter patterns against a fixed WARN event. The cases are literal text, ${tag}
 * substitution with options, {} groups dropped when a tag inside them has no value, and the
 * default topology format with and without a throwable. They also cover rejection of bad patterns
 * and the fallback output when no pattern is set, in a class loader of its own.
 */
package org.obnevex.log2.topology.common;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;
import org.obnevex.log2.component.terminate.format.FormatException;
import org.obnevex.log2.component.terminate.format.FormatterFactory;
import org.obnevex.log2.component.terminate.format.FreeFormatter;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogLevel;

public class FreeFormatTest {

    LogEvent event(String text, Throwable t) {
        Hashtable payload = new Hashtable();
        payload.put("level", new Integer(LogLevel.WARN));
        // The timestamp is fixed, but only the shape of its printed time is asserted, since the
        // clock time depends on the default time zone.
        payload.put("timestamp", new Date(0));
        payload.put("class", "org.example.Widget");
        payload.put("text", text);
        if (t != null) payload.put("throwable", t);
        return new LogEvent(payload);
    }

    String format(String pattern, LogEvent ev) throws FormatException {
        return new FreeFormatter(pattern).format(ev).toString();
    }

    @Test
    public void patternsPrintTextTagsOptionsAndConditionalGroups() throws Exception {
        LogEvent ev = event("hello", null);
        assertEquals("plain", format("plain", ev));
        assertEquals("WARNING-hello", format("${level}-${text}", ev));
        // SHORT drops the package and leaves the class name.
        assertEquals("Widget", format("${class(SHORT)}", ev));
        assertEquals("<hello>", format("{<${text}>}", ev));
        // The payload has no thread entry, so the whole group disappears and only the literal x
        // remains.
        assertEquals("x", format("x{<${thread}>}", ev));
        assertTrue(format("${timestamp(SHORT)}", ev).matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
    }

    @Test
    public void defaultFreeFormatAddsTheThrowableOnlyWhenThereIsOne() {
        FreeFormatter formatter = TopologyUtil.getFreeFormatter(TopologyUtil.DEFAULT_FREE_FORMAT);
        String plain = formatter.format(event("saved", null)).toString();
        assertTrue(plain, plain.matches("WARNING: \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\[org.example.Widget\\] saved"));
        String failed = formatter.format(event("failed", new IllegalStateException("no disk"))).toString();
        // Only when there is a throwable do a newline, a THROWABLE: line and the trace follow the
        // text.
        assertTrue(failed, failed.contains("] failed\nTHROWABLE: java.lang.IllegalStateException: no disk"));
        assertTrue(failed, failed.contains("at org.obnevex.log2.topology.common.FreeFormatTest"));
    }

    @Test
    public void badPatternThrowsAndTopologyUtilGivesNull() {
        try {
            new FreeFormatter("${text");
            fail("FormatException expected");
        } catch (FormatException expected) {
        }
        // TopologyUtil returns null for a pattern the constructor would reject, instead of passing
        // the exception on.
        assertNull(TopologyUtil.getFreeFormatter("a)b"));
    }

    @Test
    public void failedFormattingFallsBackWhenTheFactoryLoadedFirst() throws Exception {
        // a loader of its own, where FormatterFactory loads first, as when a terminator is built first
        ClassLoader loader = new URLClassLoader(new URL[] {
            FreeFormatter.class.getProtectionDomain().getCodeSource().getLocation() }, null);
        // Initialised here, before LogEvent and FreeFormatter are loaded in this loader.
        Class.forName(FormatterFactory.class.getName(), true, loader);
        Class events = loader.loadClass(LogEvent.class.getName());
        // Built through reflection because this loader's LogEvent is a different class from the
        // test's. The Hashtable payload can be shared, since both loaders get Hashtable from the
        // bootstrap loader.
        Object ev = events.getConstructor(Hashtable.class).newInstance(event("hello", null).payload);
        Object formatter = loader.loadClass(FreeFormatter.class.getName()).newInstance(); // no format set
        // With no pattern, the formatter falls back to a padded key listing, so the text appears
        // as "text     : hello".
        Object out = formatter.getClass().getMethod("format", events).invoke(formatter, ev);
        assertTrue(out.toString(), out.toString().contains("text     : hello"));
    }
}
