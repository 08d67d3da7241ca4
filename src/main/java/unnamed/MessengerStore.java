/*
 * Singleton over DatabaseManager for short-lived messages. Every operation first gets the
 * MessengerDao for the calling thread's connection, registering its statements when missing. Saves
 * and finds log SQL errors and go on. Deletes commit, or roll back on error. The static
 * mapToString and parseMap pack a string map into one URL-encoded text and read it back.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.utils.messaging.db.MessengerDao;

/**
 * Short-lived messages kept in the messaging table: each has a channel (matched by prefix) and a
 * validity end; only messages still valid are read. Writes run on the calling thread's
 * connection and are committed by the caller, except deleteMessagesWithPrefix, which commits.
 */
public final class MessengerStore {

	private static MessengerStore instance;

	public DatabaseManager store = DatabaseManager.getInstance();

	private MessengerStore() {
	}

	/**
	 * Lazy creation; synchronized so two threads cannot create two instances.
	 */
	public static synchronized MessengerStore getInstance() {
		if (instance == null)
			instance = new MessengerStore();
		return instance;
	}

	/**
	 * The MessengerDao bound to the current thread's connection, created on first use.
	 */
	public final synchronized MessengerDao getMessengerDao() {
		DbConnection connection = store.getConnection();
		MessengerDao dao = null;
		// Looks the DAO up for this connection. If none is found, it registers the statements and
		// looks again until the lookup succeeds.
		while (dao == null) {
			if ((dao = (MessengerDao) store.lookup(MessengerDao.class, connection)) == null)
				store.registerStatements(MessengerDao.class.getName(), connection);
		}
		return dao;
	}

	/**
	 * Stores text on the channel, valid until validUntil (milliseconds since the epoch).
	 */
	public final void saveMessage(String channel, String text, long validUntil) {
		try {
			MessengerDao dao = getMessengerDao();
			// Parameter order is channel, text, then the validity end as a Timestamp.
			dao.insertStatement.setString(1, channel);
			dao.insertStatement.setString(2, text);
			dao.insertStatement.setTimestamp(3, new Timestamp(validUntil));
			dao.insertStatement.execute();
		} catch (SQLException e) {
			// A failed insert is only logged; the caller cannot tell it failed.
			AppLogger.logException(this, e);
		}
	}

	/**
	 * The still valid messages whose channel starts with the given one; empty on error.
	 */
	public final Vector<MessengerMessage> findMessages(String channel) {
		try {
			return getMessengerDao().findByChannel(channel);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return new Vector<MessengerMessage>();
		}
	}

	/**
	 * Deletes every message whose channel starts with prefix and commits.
	 */
	public final void deleteMessagesWithPrefix(String prefix) {
		try {
			MessengerDao dao = getMessengerDao();
			// Appending "%" forms the pattern for channels starting with prefix; for example
			// "table" also matches "table/12".
			dao.deleteByChannelStatement.setString(1, prefix + "%");
			dao.deleteByChannelStatement.execute();
			store.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				// Rolls back so the failed delete leaves nothing pending on the connection.
				store.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e1);
			}
		}
	}

	/**
	 * Writes the map as key=value pairs joined by '&', keys and values URL-encoded (UTF-8), so
	 * parseMap gives the same map back. Null values are written as empty strings.
	 */
	public static String mapToString(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the map's iteration order; parseMap returns a Hashtable, so order is not
		// kept.
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			// URLEncoder turns '&' into %26, '=' into %3D and a space into '+'. Example: {a=1,
			// b="x y"} gives "a=1&b=x+y". A null key, like a null value, is written as "".
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	/**
	 * Reads back a string written by mapToString.
	 */
	public static Hashtable<String, String> parseMap(String text) {
		Hashtable<String, String> map = new Hashtable<String, String>();
		// Null or empty text gives an empty map, never null.
		if (text == null || text.length() == 0)
			return map;
		for (String pair : text.split("&")) {
			// The first '=' splits key from value. A pair with no '=' maps to "", and a repeated
			// key keeps its last value.
			int eq = pair.indexOf('=');
			if (eq < 0)
				map.put(decode(pair), "");
			else
				map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
		return map;
	}

	private static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Unreachable in practice, because every Java platform must support UTF-8.
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			// A malformed % escape makes URLDecoder throw IllegalArgumentException, which parseMap
			// does not catch.
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
