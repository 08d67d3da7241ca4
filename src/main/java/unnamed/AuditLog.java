/*
 * A singleton that records facts per machine under keys of the form machine/key and appends
 * time-stamped event lines. Each entry is echoed to the program log together with the database URL
 * set by attach. Facts overwrite earlier values; events only accumulate. Both collections are
 * synchronized types, and getEvents hands out a copy.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Start-up audit trail: facts about this start (database, licence, disk id, loaded modules) kept
 * as current values, and events (errors, theft suspicions) kept as a list. Every entry is tagged
 * with the machine it comes from and written to the program log.
 */
public final class AuditLog {
	private static AuditLog instance = null;
	/** The database this start is connected to, as its URL; set when the connection opens. */
	private static String database = null;

	private final Map<String, String> values = new Hashtable<String, String>();
	private final Vector<String> events = new Vector<String>();

	private AuditLog() {
	}

	public static synchronized AuditLog getInstance() {
		if (instance == null) {
			instance = new AuditLog();
		}
		return instance;
	}

	/** Records which database the entries belong to. */
	public static void attach(final Connection connection) {
		try {
			// A null connection clears the URL, which then shows as null in log lines.
			database = connection == null ? null : connection.getMetaData().getURL();
		} catch (SQLException e) {
			AppLogger.logException(AuditLog.class.getName(), e);
		}
	}

	/** Sets the current value of a fact. */
	public final void set(final String key, final String value, final String machine) {
		// String.valueOf stores a null value as the text null, since Hashtable rejects null
		// values. Example: set("licence", "ok", "pc1") stores the key pc1/licence.
		values.put(machine + "/" + key, String.valueOf(value));
		AppLogger.logInfo(AuditLog.class.getName(), machine + " [" + database + "] " + key + " = " + value);
	}

	/** Adds an event. */
	public final void log(final String category, final String message, final String machine) {
		String entry = DateFormats3.isoMillisFormat.format(new Date()) + " " + machine + " " + category + " : " + message;
		events.add(entry);
		AppLogger.logInfo(AuditLog.class.getName(), "[" + database + "] " + entry);
	}

	public final String get(final String key, final String machine) {
		return values.get(machine + "/" + key);
	}

	public final Vector<String> getEvents() {
		return new Vector<String>(events);
	}
}
