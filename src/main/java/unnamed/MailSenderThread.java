package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import javax.mail.MessagingException;

/**
 * Sends an SMS notification by mail on a separate thread.
 *
 */
public final class MailSenderThread extends Thread {
  /**
   * Runs the send off the calling thread, so the caller never waits for the mail server.
   */
  private String subject;
  private String body;

  public MailSenderThread(final String newSubject, final String newBody) {
    super();
    subject = newSubject;
    body = newBody;
  }

  @Override
  public void run() {
    try {
      // A failed send is only logged, and the caller is never told; the last argument is passed as
      // null.
      // The mail account comes from the settings smsMailUser and smsMailPass.
      LoggerFactory$1.sendMailGoogleSMTP(AppConfig.getInstance().getString("smsMailUser", "SMTP_USER"),
          AppConfig.getInstance().getString("smsMailPass", "SMTP_PASSWORD"),
          "sms@mailer.example", "sms@mailer.example", subject, body, null);
    } catch (final MessagingException e) {
      AppLogger.logExceptionMessage("MailUtils.sendSms", e);
    }

  }
}
