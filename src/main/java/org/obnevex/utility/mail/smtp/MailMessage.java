/*
 * Holds one mail's sender, subject, body and three address lists, and getWhole builds the text
 * sent after the SMTP DATA command. That text has From, To, an optional Cc, Subject and
 * X-Originator headers, a blank line, the dot-stuffed body and a closing "." line. Blind copies
 * never appear in it; the getters hand back the live vectors so the sender can issue RCPT
 * commands.
 */
package org.obnevex.utility.mail.smtp;

import java.util.Vector;

public class MailMessage {

  private String from = null;
  /**
   * Always holds at least the constructor's recipient.
   */
  private Vector recipients = new Vector();
  private String subject = null;
  private String body = null;
  /**
   * Both stay null until the first add, so their getters return null, not an empty list.
   */
  private Vector carbonCopies = null;
  private Vector blindCopies = null;
  private String originator = "Software Zoo Mail Package";

  public MailMessage(String from, String recipient, String subject, String body) {
    this.from = from;
    this.recipients.add(recipient);
    this.subject = subject;
    this.body = body;
  }

  public String getFrom() {
    return from;
  }

  public Vector getRecipients() {
    return recipients;
  }

  public void addRecipient(String recipient) {
    this.recipients.add(recipient);
  }

  public Vector getCarbonCopies() {
    return carbonCopies;
  }

  public void addCarbonCopy(String carbonCopy) {
    if (carbonCopies == null) {
      this.carbonCopies = new Vector();
    }
    this.carbonCopies.add(carbonCopy);
  }

  public Vector getBlindCopies() {
    return blindCopies;
  }

  public void addBlindCopy(String blindCopy) {
    if (blindCopies == null) {
      this.blindCopies = new Vector();
    }
    this.blindCopies.add(blindCopy);
  }

  public String getSubject() {
    return subject;
  }

  public String getBody() {
    return body;
  }

  public void setOriginator(String originator) {
    this.originator = originator;
  }

  public String getWhole() {

    StringBuffer buff = new StringBuffer();

    buff.append("From: "+from+"\r\n");

    buff.append("To: ");
    for(int i = 0; i < recipients.size(); i++) {
      // Comma before all but the first, giving "a,b,c".
      if(i > 0) buff.append(",");
      buff.append((String)recipients.elementAt(i));
    }
    buff.append("\r\n");

    if(carbonCopies != null) {
      buff.append("Cc: ");
      for(int i = 0; i < carbonCopies.size(); i++) {
        if(i > 0) buff.append(",");
        buff.append((String)carbonCopies.elementAt(i));
      }
      buff.append("\r\n");
    }

    buff.append("Subject: "+subject+"\r\n");
    buff.append("X-Originator: "+originator+"\r\n");

    // The empty line ends the headers.
    buff.append("\r\n");

    // a body line that starts with "." gets a second one, so only the closing line below ends DATA
    buff.append(("\n"+body).replaceAll("\n\\.", "\n..").substring(1)+"\r\n");

    // A lone "." line ends the DATA section.
    buff.append(".\r\n");

    return buff.toString();
  }
}
