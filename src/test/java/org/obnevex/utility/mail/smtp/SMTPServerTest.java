/*
 * Starts a Wiser SMTP server on port 25 and delivers one MailMessage with a To, a Cc and a Bcc
 * recipient through SMTPServer. It then checks the envelope sender and recipients and the headers
 * Wiser received. Wiser is stopped in the finally block, so the port is freed even when an
 * assertion fails.
 */
package org.obnevex.utility.mail.smtp;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

public class SMTPServerTest {

  @Test(timeout = 10000)
  public void deliversToCcAndBccWithHeaders() throws Exception {
    Wiser wiser = new Wiser(25);
    wiser.setHostname("localhost");
    wiser.start();
    try {
      // The body holds a line with only ".", which SMTP takes as the end of the data unless the
      // client dot-stuffs it; the check on the content shows that the line survived.
      MailMessage message = new MailMessage("a@localhost", "b@localhost", "Hi", "Hello dude\r\n.\r\nbye");
      message.addCarbonCopy("c@localhost");
      message.addBlindCopy("d@localhost");
      SMTPServer server = new SMTPServer("localhost", "localhost");
      server.deliver(message);
      server.disconnect();

      List receivers = new ArrayList();
      // Wiser keeps one message for each envelope recipient, which is why three receivers appear,
      // in delivery order.
      for (WiserMessage m : wiser.getMessages()) {
        receivers.add(m.getEnvelopeReceiver());
        assertEquals("a@localhost", m.getEnvelopeSender());
      }
      assertEquals("[b@localhost, c@localhost, d@localhost]", receivers.toString());
      MimeMessage mime = wiser.getMessages().get(0).getMimeMessage();
      assertEquals("b@localhost", mime.getHeader("To", ","));
      assertEquals("c@localhost", mime.getHeader("Cc", ","));
      // The Bcc address receives the mail, but no header names it.
      assertEquals(null, mime.getHeader("Bcc", ","));
      assertEquals("Hi", mime.getSubject());
      assertEquals("Hello dude\r\n.\r\nbye", ((String) mime.getContent()).trim());
    } finally {
      wiser.stop();
    }
  }
}
