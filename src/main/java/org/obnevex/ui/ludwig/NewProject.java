/*
 * Command-line generator for a starter project. Given one package name, it copies a fixed set of
 * bundled templates into the current directory and into source subdirectories derived from that
 * package, filling placeholder tokens with the package name. Each template goes through a fresh
 * TemplateExtractor in the order load, replace, write, so replacements act on the loaded text
 * before it is saved.
 */
package org.obnevex.ui.ludwig;

import java.io.File;
import java.io.IOException;

public class NewProject {
    /**
     * Passed as the template location to every extractor below.
     */
    private static String resDir = "/org/obnevex/ui/ludwig/newproject-templates/";
    private static String usage = "Usage:\n\n java org.obnevex.ui.ludwig.NewProject the.full.package.name\n";

	public static void main(String[] args) throws IOException {
        // error exits the JVM with status 1, so main never continues with a wrong argument count.
        if (args.length != 1) {
            error(usage);
        }
        // pkg is used as given, with no check that it is a valid Java package name.
        String pkg = args[0];

        // copy the following files to the project root directory:
        // README, env-setup.sh, server-run.sh, server.properties, build.xml

        TemplateExtractor extractor;

        // Project-root templates are written to ., the directory the command is run from.
        extractor = new TemplateExtractor(resDir, "README", ".");
        extractor.load();
        extractor.write();

        extractor = new TemplateExtractor(resDir, "env-setup.sh", ".");
        extractor.load();
        extractor.replace("CLASSES_DIR","classes");
        extractor.write();

        extractor = new TemplateExtractor(resDir, "server-run.sh", ".");
        extractor.load();
        extractor.write();

        extractor = new TemplateExtractor(resDir, "server.properties", ".");
        extractor.load();
        extractor.replace("PKG",pkg);
        extractor.write();

        // For pkg com.example.app, dirs is com/example/app and replaces DIRS, while PACKAGE gets
        // the dotted form.
        String dirs = pkg.replace('.','/');
        extractor = new TemplateExtractor(resDir, "build.xml", ".");
        extractor.load();
        extractor.replace("DIRS",dirs);
        extractor.replace("PACKAGE",pkg);
        extractor.write();

        // copy the following files to the action/ directory
        String[] actions = new String[] {
            "GetChoice.java",
            "MyResult.java",
        };
        String destDir;
        for (int i = 0; i < actions.length; i++) {
            // For com.example.app this is source/com/example/app/action, and the same layout is
            // used below for html, presentation and objectstore.
            destDir = "source/" + pkg.replace('.','/') + "/action";
            extractor = new TemplateExtractor(resDir, actions[i], destDir);
            extractor.load();
            // PARENT_PACKAGE is replaced before PACKAGE; because PACKAGE is part of
            // PARENT_PACKAGE, the reverse order would alter the longer token if replace matches
            // substrings.
            extractor.replace("PARENT_PACKAGE",pkg);
            // Here PACKAGE becomes the subpackage, for example com.example.app.action, while
            // PARENT_PACKAGE keeps the base name.
            extractor.replace("PACKAGE",pkg + ".action");
            extractor.write();
        }

        // copy the following files to the html/ directory
        String[] html = new String[] {
            "Welcome.html",
            "Main.html",
            "ShowChoice.html",
            "NoChoice.html",
            "Error.html",
        };
        for (int i = 0; i < html.length; i++) {
            // HTML templates are copied without any token replacement.
            destDir = "source/" + pkg.replace('.','/') + "/html";
            extractor = new TemplateExtractor(resDir, html[i], destDir);
            extractor.load();
            extractor.write();
        }

        // copy the following files to the presentation/ directory
        String[] prs = new String[] {
            "Welcome.java",
            "Main.java",
            "ShowChoice.java",
            "MyContent.java",
            "NoChoice.java",
            "Error.java",
        };
        for (int i = 0; i < prs.length; i++) {
            destDir = "source/" + pkg.replace('.','/') + "/presentation";
            extractor = new TemplateExtractor(resDir, prs[i], destDir);
            extractor.load();
            extractor.replace("PARENT_PACKAGE",pkg);
            extractor.replace("PACKAGE",pkg + ".presentation");
            extractor.write();
        }

        // copy the following files to the objectstore/ directory
        String[] store = new String[] {
            "MyObjectStore.java",
            "Person.java",
        };
        for (int i = 0; i < store.length; i++) {
            destDir = "source/" + pkg.replace('.','/') + "/objectstore";
            extractor = new TemplateExtractor(resDir, store[i], destDir);
            extractor.load();
            // Only PACKAGE is replaced here, and it is set to the objectstore subpackage.
            extractor.replace("PACKAGE",pkg + ".objectstore");
            extractor.write();
        }

        // copy the following to residence in this package
        String[] misc = new String[] {
            "Servlet.java",
        };
        for (int i = 0; i < misc.length; i++) {
            // Servlet.java is written directly into the base package directory, with PACKAGE set
            // to pkg itself.
            destDir = "source/" + pkg.replace('.','/');
            extractor = new TemplateExtractor(resDir, misc[i], destDir);
            extractor.load();
            extractor.replace("PACKAGE",pkg);
            extractor.write();
        }
	}

    /**
     * Reports an existing directory without failing, and exits through error when mkdir fails;
     * mkdir creates one level only, so the parent must already exist.
     */
    private static void makeDir(String directoryName) {
        File file = new File(directoryName);
        if (file.exists()) {
            System.out.println(directoryName + " directory already exists");
        }
        else {
            if (!file.mkdir()) {
                error(directoryName + " directory could not be created");
            }
            System.out.println("created " + directoryName);
        }
    }

    /**
     * Prints to standard error and ends the process with status 1; callers rely on it never
     * returning.
     */
    private static void error(String errorMessage) {
        System.err.println(errorMessage);
        System.exit(1);
    }
}
