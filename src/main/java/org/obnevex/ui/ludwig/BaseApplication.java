/*
 * Console front end that reads commands from standard input, one per line, and runs each as an
 * action created by a LudwigEngine. It prints the result message or the exception message, then
 * prompts again. End of input returns from mainLoop, while quit exits the JVM.
 */
package org.obnevex.ui.ludwig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BaseApplication {
    private static final String PROMPT = ">> ";

    private BufferedReader reader;
    private String line;

    private LudwigEngine engine;
    private ObjectStore objectStore;
    private String actionPackageName;

    public BaseApplication(ObjectStore objectStore, String actionPackageName) {
        this.objectStore = objectStore;
        this.actionPackageName = actionPackageName;
        this.engine = new LudwigEngine(objectStore, actionPackageName);
    }

    public void mainLoop() throws IOException {
        reader = new BufferedReader(new InputStreamReader(System.in));
        System.out.print(PROMPT);
        while ((line = reader.readLine()) != null) {
            // quit is compared before trimming, so a line such as ' quit' is treated as an action
            // name.
            if (line.equals("quit")) {
                System.exit(0);
            }
            try {
                performAction(line);
            }
            catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
            // the prompt is printed at the end of the loop so that if an error has
            // occurred it doesn't obscure the message.
            System.out.print(PROMPT);
        }
    }

    private void performAction(String line) throws Exception {
        line = line.trim();
        // The first space splits the name from the arguments, so 'Add bob 42' gives action Add
        // with args 'bob 42'; a lone word such as 'list' is rejected, so every command needs at
        // least one argument.
        int index = line.indexOf(' ');
        if (index == -1) {
            throw new LudwigException("No arguments specified");
        }
        String actionName = line.substring(0, index);
        String args = line.substring(index + 1);
        // The session-less overload is used here, so actions that require authentication are not
        // checked and nothing is logged.
        BaseAction action = engine.getAction(actionName);
        Paramtable params = new Paramtable(args);
        ActionResult result = action.perform(params);
        if (result.getMessage() != null) {
            System.out.println(result.getMessage());
        }
    }
}
