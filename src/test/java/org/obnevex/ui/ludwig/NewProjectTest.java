/*
 * Runs NewProject as a separate JVM in a temporary folder, with com.example.demo as its argument,
 * and checks a few of the generated files. It then compiles every generated .java file against the
 * test class path. A second run in the same folder must fail with exit code 1 and a message about
 * README, which only the first run can have written there. newProject joins the child's exit code
 * and its standard error into one string, so both can be compared in a single assertEquals.
 */
package org.obnevex.ui.ludwig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NewProject writes the application from its templates, with the tokens replaced, and refuses to
 * overwrite it.
 */
public class NewProjectTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheApplicationAndRefusesToOverwriteIt() throws Exception {
		File dir = folder.getRoot();
		// Exit code 0 with nothing on standard error trims to just "0".
		assertEquals("0", newProject(dir));

		File source = new File(dir, "source/com/example/demo");
		assertEquals(5, new File(source, "html").list().length);
		assertTrue(read(new File(dir, "server.properties")).contains("actions=com.example.demo.action\n"));
		assertTrue(read(new File(dir, "env-setup.sh")).contains("CLASSPATH=\"classes:"));
		assertTrue(read(new File(dir, "build.xml")).contains("<copy todir=\"classes/com/example/demo/html\">"));

		// the generated sources compile against this project
		List args = new ArrayList();
		// The first four arguments are -d, its output folder, -cp and the class path, which is why
		// the count below subtracts 4.
		args.add("-d");
		args.add(folder.newFolder("classes").getPath());
		args.add("-cp");
		args.add(System.getProperty("java.class.path"));
		// The empty string stands for the package folder itself; each other entry is appended to
		// that folder's path to name a subfolder.
		String[] dirs = { "", "/action", "/presentation", "/objectstore" };
		for (int i = 0; i < dirs.length; i++) {
			File[] files = new File(source + dirs[i]).listFiles();
			for (int j = 0; j < files.length; j++) {
				if (files[j].getName().endsWith(".java")) {
					args.add(files[j].getPath());
				}
			}
		}
		// Eleven .java files across the four folders.
		assertEquals(11, args.size() - 4);
		// Null streams make the compiler use System.in, System.out and System.err; a result of 0
		// means the sources compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[]) args.toArray(new String[0])));

		assertEquals("1 ./README already exists.", newProject(dir));
	}

	// runs NewProject in dir, returns its exit code and what it printed to standard error
	private static String newProject(File dir) throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		// The child JVM uses this JVM's java binary and class path, and runs with dir as its
		// working directory, so the files land in the temporary folder.
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), NewProject.class.getName(), "com.example.demo").directory(dir).start();
		// Closing the child's input gives it end-of-file at once if it reads standard input.
		process.getOutputStream().close();
		InputStream err = process.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Standard error is read to its end before waiting, so its full text is collected.
		for (int n; (n = err.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		// For example, exit code 1 and the error text "./README already exists." followed by a
		// newline give "1 ./README already exists.".
		return (process.exitValue() + " " + bytes.toString()).trim();
	}

	private static String read(File file) throws Exception {
		// ISO-8859-1 maps every byte to one char, so any file contents read without decoding
		// errors.
		return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
	}
}
