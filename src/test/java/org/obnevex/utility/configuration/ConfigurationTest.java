/*
 * Checks how Configuration orders its sources, what addProperty writes to, and how removing a
 * source or calling initialize changes the search. A source in order 1 is searched before one in
 * order 2. Within order 2, second, added first, answers before later. Reads and writes go through
 * the same search.
 */
package org.obnevex.utility.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConfigurationTest {

  @Test
  public void searchesInOrderAddsToHolderAndRemoves() {
    Configuration conf = new Configuration();
    RuntimeSource first = new RuntimeSource("first");
    RuntimeSource second = new RuntimeSource("second");
    first.addProperty("a", "1");
    second.addProperty("a", "2");
    second.addProperty("b", "3");
    // second takes order 2 before order 1 is filled; first then takes order 1 and is still
    // searched ahead of second.
    conf.addPropertySource(second, 2);
    conf.addPropertySource(first, 1);
    // added after order 1's slot was filled, still searched behind second, order 2's first
    RuntimeSource later = new RuntimeSource("later");
    later.addProperty("b", "6");
    conf.addPropertySource(later, 2);

    // a is held by first (1) and by second (2); first, in order 1, wins.
    assertEquals("1", conf.getProperty("a"));
    // b is answered by second, which takes the new value 4 and returns the old value 3.
    assertEquals("3", conf.addProperty("b", "4"));
    assertEquals("4", second.getProperty("b"));
    // No source holds c, so addProperty returns null and c goes into the source registered under
    // RuntimeSource.NAME.
    assertNull(conf.addProperty("c", "5"));
    assertEquals("5", conf.getConfigurationSource(RuntimeSource.NAME).getProperty("c"));

    // second sits behind an empty order slot
    conf.removePropertySource("second");
    // With second gone, later is the only source holding b.
    assertEquals("6", conf.getProperty("b"));
    assertEquals("1", conf.getProperty("a"));

    // after initialize(), an unordered source fills the padded slot 0 and moves no order
    conf.initialize();
    conf.addPropertySource(first, 1);
    RuntimeSource unordered = new RuntimeSource("unordered");
    unordered.addProperty("d", "7");
    conf.addPropertySource(unordered);
    conf.addPropertySource(second, 1);
    // first and second, both in order 1, are listed in the order they were added, ahead of
    // unordered.
    assertEquals("[first, second, unordered]",
                 java.util.Arrays.asList(conf.getConfigurationSourceIds()).toString());

    // a source added in front of one that a read has cached answers the next read
    assertEquals("7", conf.getProperty("d"));
    RuntimeSource third = new RuntimeSource("third");
    third.addProperty("d", "8");
    conf.addPropertySource(third, 2);
    // third answers d ahead of unordered, so the answer the previous read had cached is not
    // reused.
    assertEquals("8", conf.getProperty("d"));
  }
}
