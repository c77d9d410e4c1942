package org.obnevex.utility.mail.smtp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * One SMTP session on port 25. Each command waits for exactly one reply, and any other status
 * code throws SMTPException.
 */
public class SMTPServer {

  private Socket socket = null;
  private BufferedReader in = null;
  private DataOutputStream out = null;
  private String hostName = null;

  public SMTPServer(String hostName, String myName)throws SMTPException {

    this.hostName = hostName;

    try {
        socket = new Socket(hostName, 25);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream() ));
        out = new DataOutputStream(socket.getOutputStream());
    } catch (ConnectException ex) {
        String err = "Could not connect to "+hostName+", is SMTP server running?";
        throw new SMTPException(err);
    } catch (UnknownHostException ex) {
        String err = "Unknown host "+hostName;
        throw new SMTPException(err);
    } catch (IOException ex) {
        String err = "Error occured while communicating to "+hostName;
        throw new SMTPException(err);
    }
    // The server speaks first with a 220 greeting. It must be read before HELO so each later reply
    // lines up with its command.
    try {
        checkStatus(220);
        sendAndCheckStatus("HELO "+myName+"\r\n", 250);
    } catch (SMTPException ex) {
        // no object is returned to disconnect, so the socket is closed here
        disconnect();
        throw ex;
    }
  }

  private void sendAndCheckStatus(String data, int expectedResponse) throws SMTPException {
    try {
        out.writeBytes(data);
    } catch (IOException ex) {
        String err = "Error occured while communicating to "+hostName;
        throw new SMTPException(err);
    }
    checkStatus(expectedResponse);
  }

  /**
   * Only the first three characters of the reply's last line are parsed. A non-numeric, short or
   * missing code becomes -1, which never matches, so the exception quotes the raw line.
   */
  private void checkStatus(int expectedResponse) throws SMTPException {
    String response = null;
    int actualResponse;
    try {
        response = in.readLine();
        // a reply on several lines ("220-...") ends at the line with a space after the code
        while (response != null && response.length() > 3 && response.charAt(3) == '-') {
            response = in.readLine();
        }
        // next 3 chars should be numbers
        actualResponse = Integer.parseInt(response.substring(0, 3));
    } catch (IOException ex) {
        throw new SMTPException(ex.getMessage());
    } catch (RuntimeException ex) {
        actualResponse = -1;
    }
    if (expectedResponse != actualResponse) {
        String err = "Error communicating with "+hostName+": expected status response "+
                     expectedResponse+", but received '"+response+"'";
        throw new SMTPException(err);
    }
  }

  private int getStatus() throws IOException {
    try {
            String response = in.readLine();
            // next 3 chars should be numbers
            return Integer.parseInt(response.substring(0, 3));
    } catch (NumberFormatException e) {
            return -1;
    }
  }

  /**
   * Follows the SMTP order: MAIL FROM, one RCPT TO per To, Cc and then Bcc address, DATA (expects
   * 354), then the message text, whose "." line draws the final 250. The first rejected address
   * throws and sends nothing further.
   */
  public void deliver(MailMessage message) throws SMTPException {

    sendAndCheckStatus("MAIL FROM: "+message.getFrom()+"\r\n", 250);

    Vector recipients = message.getRecipients();
    for(int i  = 0; i < recipients.size(); i++) {
      String recipient = (String)recipients.elementAt(i);
      sendAndCheckStatus("RCPT TO: "+recipient+"\r\n", 250);
    }

    Vector carbonCopies = message.getCarbonCopies();
    if(carbonCopies != null) {
      for(int i  = 0; i < carbonCopies.size(); i++) {
        String carbonCopy = (String)carbonCopies.elementAt(i);
        sendAndCheckStatus("RCPT TO: "+carbonCopy+"\r\n", 250);
      }
    }

    Vector blindCopies = message.getBlindCopies();
    if(blindCopies != null) {
      for(int i  = 0; i < blindCopies.size(); i++) {
        String blindCopy = (String)blindCopies.elementAt(i);
        sendAndCheckStatus("RCPT TO: "+blindCopy+"\r\n", 250);
      }
    }

    sendAndCheckStatus("DATA\r\n", 354);

    sendAndCheckStatus(message.getWhole(), 250);
  }

  /**
   * Errors from QUIT or from closing are swallowed so this can run during cleanup; the socket is
   * closed even when QUIT fails. The reply to QUIT is not read.
   */
  public void disconnect() {
    try {
        if (out != null) {
            out.writeBytes("QUIT\r\n");
            out.close();
        }
        if (in != null) in.close();
        if (socket != null) socket.close();
    } catch (IOException e) {
        // Do nothing
    } finally {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
        }
    }
  }
}
