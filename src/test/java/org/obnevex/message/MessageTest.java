/*
 * Drives the message layer through its transports: loopback and local services through the message
 * switch, RMI, and HTTP. The HTTP test uses a servlet deployed from the webapp directory on an
 * embedded Jetty server. A class-wide setup gives the shared MessageManager singleton a
 * configuration and loads the switch once. Each test then sends messages and checks their state,
 * session id and error text. Further tests cover the English and French texts for an unknown
 * service and that incoming statistics restart after a reset.
 */
package org.obnevex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.Locale;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;
import org.obnevex.message.examples.PingMessage;
import org.obnevex.message.examples.PingServiceMessage;
import org.obnevex.message.examples.TestMessage;
import org.obnevex.utility.configuration.Configuration;

public class MessageTest {

   /**
    * The one shared manager: locale and statistics set through it affect every test, so a test
    * that changes them must restore or reset them.
    */
   private static MessageManager manager = MessageManager.getInstance();

   /**
    * One lookup and one switch serve the whole JVM: "/local" is handled here,
    * "/loop" through the loopback handler.
    */
   @BeforeClass
   public static void loadMessageSwitch() throws Exception {
      Configuration configuration = new Configuration();
      configuration.addProperty("lookupClass", "org.obnevex.message.ConfigurationLookup");
      configuration.addProperty("configurationLookupServices", "/local /loop");
      configuration.addProperty("/local.url", "local:");
      configuration.addProperty("/loop.url", "loopback:");
      manager.setConfiguration(configuration);
      manager.loadMessageSwitch();
   }

   @Test
   public void loopbackServiceMessageIsGivenASessionIdThenReusesIt() throws Exception {
      MessageSession session = new MessageSession(new Service("/loop"), 10);
      PingServiceMessage message = new PingServiceMessage(session);
      message.send();
      // The first send fills in the session's id.
      String sessionId = session.getSessionId();
      assertNotNull(sessionId);
      // The second send carries that id and must be accepted under it.
      message.send();
      assertEquals(Message.SUCCESS, message.getState());
      assertEquals(sessionId, message.getSessionId());

      // An id the far side never issued makes the send fail with an error text on the message
      // instead of throwing.
      session.setSessionId("0");
      message.send();
      assertEquals(Message.FAILED, message.getState());
      assertEquals("No session with the id '0'", message.getErrorMessage());
   }

   @Test
   public void rmiMessageGoesThroughTheSwitchToALocalService() throws Exception {
      int port = freePort();
      LocateRegistry.createRegistry(port);
      String name = "//127.0.0.1:" + port + "/test";
      // The constructed server is not kept; the test relies on construction to make it reachable
      // under name.
      new RmiMessageServer(name);
      PingServiceMessage message = new PingServiceMessage(new MessageSession(new Service("/local"), 10));
      // The rmi: prefix selects the handler, while the message still names /local, so the
      // receiving side hands it through the switch to the local service.
      ProtocolHandlers.getInstance("rmi:" + name).send(message);
      assertEquals(Message.SUCCESS, message.getState());
      assertNotNull(message.getSessionId());
   }

   @Test
   public void httpMessageIsHandledByTheServletOfWebXml() throws Exception {
      // Port 0 lets the system pick a free port; the real one is read back from the first
      // connector after start.
      Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
      WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
      // Parent-first class loading makes the webapp use the classes already on the test's
      // classpath.
      webApp.setParentLoaderPriority(true);
      server.setHandler(webApp);
      server.start();
      try {
         int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
         String url = "http://127.0.0.1:" + port + "/servlets/message";
         TestMessage message = new TestMessage(url);
         message.setUsername("test");
         message.setPassword("test");
         message.send();
         assertEquals(Message.SUCCESS, message.getState());
         // Called only to show that the reply's user id can be read after a successful send.
         message.getUserId();

         message = new TestMessage(url);
         message.setUsername("test");
         message.setPassword("wrong");
         message.send();
         assertEquals(Message.FAILED, message.getState());
         assertEquals("Incorrect password", message.getErrorMessage());
      }
      finally {
         // Stopped even when an assertion fails, so the port and server threads are released.
         server.stop();
      }
   }

   @Test
   public void unknownServiceAndPlainMessageAtTheSwitchFailWithTheirTexts() throws Exception {
      try {
         // The Service constructor checks the name against the configured lookup and throws for a
         // name not listed.
         new Service("/nowhere");
         fail("an unknown service was accepted");
      }
      catch (MessageException e) {
         assertEquals("Unknown service '/nowhere'", e.getLocalizedMessage());
      }
      PingMessage message = new PingMessage("loopback:");
      // A plain message, not a service message, goes straight to the switch; the failure is
      // recorded on the message, not thrown.
      MessageSwitch.handle(message);
      assertEquals(Message.FAILED, message.getState());
      assertEquals("The message switch only handles service messages", message.getErrorMessage());

      // The locale is set on the shared manager, so the finally block must set it back for the
      // other tests.
      manager.setLocale(Locale.FRANCE);
      try {
         new Service("/nowhere");
         fail("an unknown service was accepted");
      }
      catch (MessageException e) {
         assertEquals("Service inconnu \u00ab /nowhere \u00bb", e.getLocalizedMessage());
      }
      finally {
         manager.setLocale(new Locale("en", "AU"));
      }
   }

   @Test
   public void statsAccumulateAfterAReset() throws Exception {
      Message message = new PingMessage("loopback:");
      manager.accumulateIncomingStats(message, 5);
      // Drops the 5 recorded just before, so only 7 and 3 count: count 2, quickest 3, slowest 7,
      // total 7 + 3 = 10.
      manager.resetIncomingStats();
      manager.accumulateIncomingStats(message, 7);
      manager.accumulateIncomingStats(message, 3);
      Stat stat = (Stat) manager.getIncomingStats().get(PingMessage.class.getName());
      // Splitting on runs of spaces makes the check independent of how Stat pads its columns.
      String[] columns = stat.toString().trim().split(" +");
      // count, quickest, slowest, total
      assertEquals("2 3 7 10", columns[0] + " " + columns[1] + " " + columns[2] + " " + columns[3]);
   }

   /**
    * Binds an ephemeral port, notes its number and closes the socket so the registry can bind that
    * port.
    */
   private static int freePort() throws Exception {
      ServerSocket socket = new ServerSocket(0);
      int port = socket.getLocalPort();
      socket.close();
      return port;
   }
}
