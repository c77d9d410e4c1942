/*
 * Prints the current time to standard error for each of three time zone IDs, as a bracketed date
 * string formatted in that zone and as epoch milliseconds. An ID the JDK does not recognize falls
 * back to GMT.
 */
package org.obnevex.utility.log.hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MillisecondTest {

  public static void main( String args[] ) {
    test("AET");
    test("EST-6");
    test("EST-10");
  }

  public static void test(String tz)  {
    System.err.println("TIMEZONE = "+tz);

    TimeZone timeZone =  TimeZone.getTimeZone(tz);
    SimpleDateFormat dateformatter = new SimpleDateFormat("[EEE MMM dd HH:mm:ss yyyy]");
    dateformatter.setTimeZone(timeZone);
    Calendar cal = Calendar.getInstance();
    String systemDate = dateformatter.format(cal.getTime());
    System.err.println(systemDate);
    // Epoch milliseconds do not depend on the zone, so only the formatted line above differs
    // between calls.
    System.err.println("Milliseconds = "+cal.getTime().getTime());
  }
}
