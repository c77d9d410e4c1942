/*
 * Sends one test mail through an SMTP server on localhost, with three To addresses, one Cc and one
 * Bcc. Any failure ends main with an exception, skipping disconnect.
 */
package org.obnevex.utility.mail.smtp;

public class Test {

  public static void main(String [] args) throws Exception {

    String address = "tester@localhost";
    MailMessage message = new MailMessage(address, address, "Test", "Hello dude");

    message.addRecipient("tester2@localhost");
    message.addRecipient("tester3@localhost");

    message.addCarbonCopy("tester4@localhost");

    message.addBlindCopy("tester5@localhost");

    message.setOriginator("The geek Tester");

    SMTPServer server = new SMTPServer("localhost", "localhost");

    server.deliver(message);

    server.disconnect();
  }
}
