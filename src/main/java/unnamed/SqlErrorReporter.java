/*
 * Passes the exception and its source object to AppLogger.logException and does nothing else; the
 * class cannot be instantiated.
 */
package unnamed;

import java.sql.SQLException;

/**
 * Logs a database error of the clinic editors against the object that met it.
 */
public final class SqlErrorReporter {
	private SqlErrorReporter() {
	}

	public static void report(Object source, SQLException e) {
		AppLogger.logException(source, e);
	}
}
