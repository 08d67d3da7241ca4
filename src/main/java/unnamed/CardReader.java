package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class CardReader extends SerialPortThread implements MessageHandler {

	Hashtable users;
	DatabaseManager database;
	String userCode;

	/**
	 * Starts both the port thread in super() and the reader loop, so users must be filled before
	 * the loop reads them.
	 */
	public CardReader(String portName, String userCode) {
		super(portName);
		this.userCode =  userCode;
		database = DatabaseManager.getInstance();
		
		AuthService auth = AuthService.getInstance();
		Vector v2 = auth.getUsersInGroup("group_fo_users");

		users = new Hashtable();
		// Users are keyed by their card key, and a later user with the same key replaces an
		// earlier one; a user without a card has no key to be found by.
		for (int i = 0; i < v2.size(); i++) {
			UserRecord user = (UserRecord) v2.elementAt(i);
			String key = user.key;
			if (key != null)
				users.put(key, user);
		}

		ReaderLoop readerLoop = new ReaderLoop(this);
		readerLoop.start();
	}
	
	@Override
	public final void handle(String message) {
		String id = message;

		// Compared case-insensitively, and byte 254 is queued only on a match.
		if (id.equalsIgnoreCase(userCode))
			queueWrite(254);
	}

}
