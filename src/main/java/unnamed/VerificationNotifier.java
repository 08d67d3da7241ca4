/*
 * Registers the handler with RmiClient and sends a verification to the server in the
 * anafGsonServerConf setting; with no setting it does nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.URISyntaxException;

public class VerificationNotifier
{

	static
	{
		VerificationNotifier.class.getName();
	}

	public static synchronized void sendVerification(final String idCf, final VerificationListener handler)
	{
		final String ipPort;
		if ((ipPort = AppConfig3.getInstance().anafGsonServerConf) == null)
		{
			return;
		}
		// The setting separates host and port with =, so host=30101 becomes host:30101 for the tcp
		// URI.
		final String correct = ipPort.replace("=", ":");
		try
		{
			final RmiClient client = RmiClient.getInstance();
			client.listeners.add(handler);
			client.verifyLegalPerson(idCf, correct);
		}
		catch (IOException | URISyntaxException e)
		{
			e.printStackTrace();
		}
	}
}
