package org.obnevex.utility.configuration;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers for reading list properties from the configuration.
 */
public class ConfigurationUtilities {

  /**
   * Reads a list property which is composed of commas and equals delimeters
   * eg palleteItems = pallete1=MaDe,pallete2=Faggy,pallete3=LoopBack,palleteitem4=tHEsPOON
   *
   * @param key      the key which contains the list
   * @param config   configuration which has the compound properties in it
   * @return         double string array where the String[i][0] is the key and
   *                 String[i][1] is the value
   */

  public final static String[][] getCompoundProperties(String key, Configuration config) {
    // The key must resolve to a String. A missing key gives null, and the tokenizer then throws
    // NullPointerException.
    String rawList = (String)config.getProperty(key);
    Vector entries = new Vector();
    String[][] returnString = null;

    // Consecutive commas produce no empty entries. For example, "a=1,,b=2" yields two entries.
    StringTokenizer  entryTok = new StringTokenizer(rawList, ",", false);

    while (entryTok.hasMoreElements()) {
      entries.addElement(entryTok.nextElement());
    }

    returnString = new String[entries.size()][2]; //Now we know the size

    for (int i = 0; i < entries.size();i++) {
      // Each entry needs an '=', or nextElement throws NoSuchElementException. Text after a second
      // '=' is ignored, so "a=b=c" gives a and b.
      StringTokenizer fieldTok = new StringTokenizer((String)entries.elementAt(i),"=",false);
      String keyTemp = (String)fieldTok.nextElement();
      String valueTemp = (String)fieldTok.nextElement();
      returnString[i][0] = keyTemp;
      returnString[i][1] = valueTemp;
    }
    return returnString;
  }

  /**
   * split the raw list using the delimeter
   * @param list       the raw list
   * @param delimeter   the delimeter used to seperate the tokens
   * @return          array of strings for the raw tokes
   */

  public final static String[] getList(String list, String delimeter) {
    if (list == null) throw new NullPointerException();
    if (delimeter == null) throw new NullPointerException();

    // delimeter is a set of characters: ";," splits on either one.
    StringTokenizer st = new StringTokenizer(list, delimeter,false);
    // countTokens sizes the array exactly. Empty tokens are skipped, so getList("a,,b", ",")
    // returns {"a", "b"}.
    int tokenCount = st.countTokens();
    int count = 0;
    String[] returnList = new String[tokenCount];

    while (st.hasMoreElements()) {
      returnList[count] = (String)st.nextElement();
      count++;
    }

    return returnList;
  }


}
