/*
 * Runs three BeanShell snippets in one Interpreter: one yields a string array of group names, one
 * imports LookupLocator, and one builds an array of two locators; each array element is then
 * logged with its index. main must assign the static logger before calling run, since run logs
 * through it.
 */
package org.obnevex.log2.example.crap;

import bsh.Interpreter;

import net.jini.core.discovery.LookupLocator;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.topology.shortblack.ShortBlack;
import org.obnevex.log2.util.ProviderUtil;

/**
  * Evaluates BeanShell expressions that build group names and
  * lookup locators, and logs the resulting objects.
  */
public class PreLoad {

 public static final String GROUP_STRING =
      "new String[] { \"smartie\", \"pants\" }";
 public static final String IMPORT_STRING =
      "import net.jini.core.discovery.LookupLocator";
 public static final String LOCATOR_STRING = 
      "new LookupLocator[] { "
    + "    new LookupLocator(\"jini://lookup-one.example\")"
    + "    ,"
    + "    new LookupLocator(\"jini://lookup-two.example\")"
    + "}";

 static Logger logger = null;

 public void run() throws Throwable {
    LogTools.info( logger, "PreLoad test starting..." );

    Interpreter interpreter = new Interpreter();

    String[] groups = (String []) interpreter.eval( GROUP_STRING );

    for (int i = 0 ; i < groups.length ; i++) {
        LogTools.info( logger, "Group item[" + i + "]=" + groups[i] );
    }

    // The import has to run in this same interpreter before LOCATOR_STRING, whose unqualified
    // LookupLocator names depend on it.
    interpreter.eval( IMPORT_STRING );

    LookupLocator [] locators = (LookupLocator[]) interpreter.eval( LOCATOR_STRING );

    for (int i = 0 ; i < locators.length ; i++) {
        LogTools.info( logger, "Locator item[" + i + "]=" + locators[i] );
    }
 }

    public static void main( String [] theArgs ) {
        ShortBlack shortblack = ProviderUtil.installShortBlack(true, 65, "pre-load.log", true );
        ProviderUtil.setFormat( shortblack, 
            "{${level}: }{[${thread}] }{${timestamp(SHORT)} }{[${class}] }{[${jvm.name}] }{${text}}{\nSTACKTRACE: ${stacktrace}}{\nTHROWABLE: ${throwable}}"
                              );

        logger = LogFactory.getLogger();

        // Catching Throwable covers BeanShell evaluation errors and a failed array cast alike, and
        // the flush below follows either outcome.
        try {
            (new PreLoad()).run();
        } catch (Throwable t) {
            LogTools.error(logger, "Oops", t);
        }
        shortblack.flush();
    }
}
