package ro.ixsanix.acces;

import java.util.Date;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.UserRecord;

public interface AccessAlertInterface extends ProguardKeepMethods, ProguardKeepNames {
	/**
	 * Two overloads record an entry either for a user record or for a client.
	 */
	public void logEntry(UserRecord record, String cardId, Date date);
	public void logEntry(Client client, String cardId, Date date);
}
