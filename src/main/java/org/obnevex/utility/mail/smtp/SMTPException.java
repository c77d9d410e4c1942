/*
 * IOException subtype for SMTP connection and reply-code failures.
 */
package org.obnevex.utility.mail.smtp;

import java.io.IOException;

public class SMTPException extends IOException {

	public SMTPException(String err) {
		super(err);
	}

}
