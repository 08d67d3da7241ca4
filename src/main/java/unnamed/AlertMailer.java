/*
 * Sends an email alert for access events about a client when AppConfig3's accesSendEmailAtEvent
 * flag is set. Events about a UserRecord are accepted and ignored.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.text.MessageFormat;
import java.util.Date;

import javax.mail.MessagingException;

import ro.ixsanix.acces.AccessAlertInterface;
import ro.ixsanix.utils.Client;

public final class AlertMailer implements AccessAlertInterface
{
	private String messagePattern;
	private String smtpUser;
	private String smtpPassword;
	private String fromAddress;
	
	public AlertMailer(String messagePattern, String smtpUser, String smtpPassword, String fromAddress)
	{
		this.messagePattern = messagePattern;
		this.smtpUser = smtpUser;
		this.smtpPassword = smtpPassword;
		this.fromAddress = fromAddress;
	}
	
	@Override
	public final void logEntry(UserRecord ur, String eventText, Date eventTime)
	{
	}
	
	@Override
	public final void logEntry(Client c, String eventText, Date eventTime)
	{
		if (AppConfig3.getInstance().accesSendEmailAtEvent)
		{	
			try
			{
				// messagePattern gets the client text as {0}, the event text as {1} and the time,
				// formatted by isoDateMinuteFormat, as {2}.
				String[] pieces = { c.toString(), eventText, DateFormats3.isoDateMinuteFormat.format(eventTime) };
				String body = MessageFormat.format(messagePattern, pieces );
				
				LoggerFactory$1.sendMailGoogleSMTP(smtpUser, smtpPassword, fromAddress, c.getEmail(), body, "", null);
			}
			catch (MessagingException mex)
			{
				// A mail failure is logged and not rethrown, so the caller never sees it.
				AppLogger.logThrowable(this, mex);
			}
		}
	}
}
