/*
 * Builds one MIME multipart message per call, with a UTF-8 text part first and then one part per
 * attachment, and hands it to Transport.send. The JavaMail session is created on each call from
 * the given properties. A non-empty username selects the session with a MailAuthenticator.
 * getInstance lazily creates one shared Mailer under the class lock.
 */
package unnamed;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeMessage;

/**
 * Sends the invoice and account-statement e-mails with their attachments through the SMTP server
 * of the mail.smtp.* settings; "username" and "password" in the properties authenticate when set.
 * Attachments keep their original file names.
 */
public final class Mailer {
    private static Mailer instance;

    public static synchronized Mailer getInstance() {
        if (instance == null) {
            instance = new Mailer();
        }
        return instance;
    }

    public final void sendMail(String from, String subject, String body, Vector<OriginalNameFile> attachments,
            Properties properties, String[] to) throws MessagingException, IOException {
        final String user = properties.getProperty("username", "");
        final String password = properties.getProperty("password", "");
        Session session = user.length() > 0 ? Session.getInstance(properties, new MailAuthenticator(user, password))
                : Session.getInstance(properties);
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(from));
        for (String address : to) {
            // InternetAddress.parse splits comma-separated addresses, so each entry may hold
            // several, and all go to the TO field.
            msg.addRecipients(Message.RecipientType.TO, InternetAddress.parse(address));
        }
        msg.setSubject(subject, "UTF-8");
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        // A null body is sent as an empty text part.
        text.setText(body == null ? "" : body, "UTF-8");
        multipart.addBodyPart(text);
        if (attachments != null) {
            for (OriginalNameFile f : attachments) {
                MimeBodyPart part = new MimeBodyPart();
                part.attachFile(f);
                if (f.originalName != null) {
                    // Overrides the name taken from the file. Without originalName, the file's own
                    // name is kept.
                    part.setFileName(f.originalName);
                }
                multipart.addBodyPart(part);
            }
        }
        msg.setContent(multipart);
        // Failures surface as MessagingException, and IOException comes from reading an
        // attachment.
        Transport.send(msg);
    }
}
