/*
 * Exercises each configuration source on its own. The sources are command-line arguments, a
 * properties file that is saved and then reloaded when its timestamp changes, a class path
 * resource read through JarSource and through a class loader, servlet init parameters, and applet
 * parameters with the applet's code and document bases. The file test polls until the reload
 * shows, bounded by a ten-second timeout. The applet test is skipped when there is no display.
 */
package org.obnevex.utility.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationSourcesTest {

  /**
   * A resource path relative to the class path root; the tests expect it to hold alpha=1 and
   * beta=two.
   */
  private static final String RESOURCE = "org/obnevex/utility/configuration/test.properties";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void commandSourceParsesKeysAndValues() {
    // Values after a -key are joined with commas and a lone "=" is skipped: "-port=80 x" gives
    // "80,x", "-names = a b" gives "a,b", and -debug with nothing after it gives an empty string.
    CommandSource cs = new CommandSource(new String[] {"-port=80", "x", "-names", "=", "a", "b", "-debug"});
    assertEquals("80,x", cs.getProperty("port"));
    assertEquals("a,b", cs.getProperty("names"));
    assertEquals("", cs.getProperty("debug"));
  }

  @Test(timeout = 10000)
  public void fileSourceSavesAndReloadsOnChange() throws Exception {
    File file = new File(tmp.getRoot(), "dir/conf.properties");
    // The parent folder dir does not exist yet, so the successful save below must create it.
    FileSource fs = new FileSource(file.getPath(), true);
    fs.addProperty("k", "v");
    assertTrue(fs.saveProperties());
    // A fresh FileSource on the same path reads the saved value, which shows the write reached the
    // disk.
    assertEquals("v", new FileSource(file.getPath()).getProperty("k"));

    // fs listens to itself, so a change it detects reloads its own properties.
    fs.addDataSourceListener(fs, 50);
    FileWriter w = new FileWriter(file);
    w.write("k=w\n");
    w.close();
    // Moving the modification time two seconds ahead makes the change visible even where the file
    // system's timestamp resolution would make the rewrite look unchanged.
    file.setLastModified(System.currentTimeMillis() + 2000);
    // Polls until the reloaded value appears; the test's timeout ends the loop if it never does.
    while (!"w".equals(fs.getProperty("k"))) {
      Thread.sleep(20);
    }
    fs.removeDataSourceListener(fs);

    Hashtable table = new Hashtable();
    table.put("n", "m");
    // setProperties installs a new table, and its n entry is then read back.
    fs.setProperties(table);
    assertEquals("m", fs.getProperty("n"));
  }

  @Test
  public void jarAndClassLoaderSourcesReadTheResource() {
    Configuration conf = new Configuration();
    conf.addPropertySource(new JarSource(RESOURCE));
    assertEquals("1", conf.getProperty("alpha"));
    // The ClassLoaderConfigurationSource is held as a JarSource, and the same setProperties check
    // is repeated through it.
    JarSource cl = new ClassLoaderConfigurationSource(RESOURCE, getClass().getClassLoader());
    assertEquals("two", cl.getProperty("beta"));

    Hashtable table = new Hashtable();
    table.put("n", "m");
    cl.setProperties(table);
    assertEquals("m", cl.getProperty("n"));
  }

  @Test
  public void servletSourceReadsInitParameters() throws Exception {
    final Hashtable params = new Hashtable();
    params.put("db", "jdbc:test");
    // The anonymous subclass is needed because HttpServlet is abstract; init(ServletConfig) stores
    // the config, and the source reads the init parameters from it.
    HttpServlet servlet = new HttpServlet() {};
    servlet.init(new ServletConfig() {
      public String getServletName() { return "test"; }
      public ServletContext getServletContext() { return null; }
      public String getInitParameter(String name) { return (String) params.get(name); }
      public Enumeration getInitParameterNames() { return params.keys(); }
    });
    assertEquals("jdbc:test", new ServletSource(servlet, "servlet").getProperty("db"));
    // a servlet not yet initialised has no config and gives an empty source
    assertEquals(null, new ServletSource(new HttpServlet() {}, "early").getProperty("db"));
  }

  /** Needs a display: the build runs under xvfb-run -a. */
  @Test
  public void appletSourceReadsParametersAndBases() throws Exception {
    // Constructing an Applet throws HeadlessException when there is no display, so the test is
    // skipped in that case.
    Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
    final URL code = new URL("http://localhost/code/");
    final URL doc = new URL("http://localhost/doc/page.html");
    Applet applet = new Applet();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return doc; }
      public URL getCodeBase() { return code; }
      public String getParameter(String name) { return "color".equals(name) ? "blue" : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    AppletSource as = new AppletSource(applet);
    assertEquals("blue", as.getProperty("color"));
    // The two bases come back as URL objects under AppletSource's key constants, not as strings.
    assertEquals(code, as.getProperty(AppletSource.CODE_BASE));
    assertEquals(doc, as.getProperty(AppletSource.DOCUMENT_BASE));
  }
}
