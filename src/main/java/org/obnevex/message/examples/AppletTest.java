/*
 * Applet that lays out a label, a "send" button and a read-only text area, then configures the
 * shared MessageManager from the applet's own parameters. Pressing the button calls sendMessages,
 * which sends one LoginMessage five times to the "/jokes/rude" service and appends each outcome to
 * the text area. init creates the status area and sets newline, so it must run before setStatus or
 * sendMessages. It calls initMessaging last, so a setup failure can already be reported in that
 * area.
 */
package org.obnevex.message.examples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.obnevex.message.Message;
import org.obnevex.message.MessageException;
import org.obnevex.message.MessageManager;
import org.obnevex.message.MessageSession;
import org.obnevex.message.Service;
import org.obnevex.utility.configuration.AppletSource;
import org.obnevex.utility.configuration.Configuration;

public class AppletTest extends Applet {

    /**
     * Filled from the line.separator system property near the end of init; every line appended to
     * the status area ends with it.
     */
    private String newline = null;

    private String serviceName = null;

    private TextArea status;

    private Button simulate = new Button("send");

    private MessageManager manager;

    /**
     * Initialise the messaging API.
     */
    private void initMessaging() {
        try {
            Configuration configuration = new Configuration();
            // Properties are read from the applet's parameters through AppletSource before the
            // configuration is handed to the singleton manager.
            configuration.addPropertySource(new AppletSource(this));
            manager = MessageManager.getInstance();
            manager.setConfiguration(configuration);
        } catch (Exception ex) {
            // Any exception is caught so that init still completes; the reason is shown in the
            // status area instead.
            ex.printStackTrace();
            setStatus("Could not initialse: " + ex.getMessage());
        }
    }

    /**
     * @see java.awt.Component#paint(Graphics)
     */
    public void paint(Graphics g) {
        // Draw a Rectangle around the applet's display area.
        g.drawRect(0, 0, this.getSize().width - 1, this.getSize().height - 1);
    }

    /**
     * Set the status of this applet.
     */
    public boolean setStatus(String message) {
        status.append(message + newline);
        // Always returns false; the result carries no outcome.
        return false;
    }

    /**
     * Send some messages to a service.
     */
    public boolean sendMessages() {
        try {
            Service service = new Service("/jokes/rude");
            MessageSession session = new MessageSession(service, 10L);
            LoginMessage message = new LoginMessage(session);
            status.append("Sending LoginMessage to '/jokes/rude' service...." + newline);

            // The same message object is sent five times and its state is read right after each
            // send, so each loop line reports that send's outcome.
            for (int ii = 0; ii < 5; ++ii) {
                status.append("loop #" + ii + ".... ");
                message.send();
                if (message.getState() == Message.SUCCESS) {
                    status.append("success." + newline);
                } else {
                    status.append("failed: " + message.getErrorMessage() + newline);
                }
            }
            status.append("Finished." + newline);
            return true;
        } catch (MessageException ex) {
            // A MessageException from any step in the try block ends the loop early, and its text
            // is shown in place of "Finished.".
            status.append(ex.getLocalizedMessage() + newline);
        }
        // Returns true on both the normal and the exception path.
        return true;
    }

    /**
     * Initialise this applet.
     */
    public void init() {
        serviceName = this.getParameter("serviceName");

        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.setLayout(gridBag);

        Label label = new Label("send service messages:", Label.RIGHT);
        gridBag.setConstraints(label, c);
        this.add(label);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(simulate, c);
        this.add(simulate);
        simulate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                sendMessages();
            }
        });

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;

        status = new TextArea(5, 60);
        status.setEditable(false);

        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        // Non-zero weights with fill BOTH let the text area take up the extra space when the
        // applet is resized.
        c.weightx = 1.0;
        c.weighty = 1.0;
        gridBag.setConstraints(status, c);
        this.add(status);

        newline = System.getProperty("line.separator");
        initMessaging();
    }

}
