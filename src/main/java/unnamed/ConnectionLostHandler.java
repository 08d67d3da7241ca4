/*
 * Gets every reported error, decides from its cause chain whether the database connection dropped,
 * and if so asks DatabaseManager to reinitialize, one rebuild at a time.
 */
package unnamed;

import java.sql.SQLException;

/**
 * Error listener that watches for a lost database connection (SQL state class 08, or the
 * driver's I/O and closed-connection errors) and then rebuilds the connection pool.
 */
public final class ConnectionLostHandler implements ErrorHandler {
	/** Set while the pool is being rebuilt, so errors logged by the rebuild do not start another. */
	private boolean reconnecting = false;

	static boolean isConnectionLost(final Throwable exception) {
		// Walks the whole cause chain, so a wrapped SQLException still counts; e.g. a
		// RuntimeException caused by an SQLException with state 08006 matches.
		for (Throwable t = exception; t != null; t = t.getCause()) {
			if (t instanceof SQLException) {
				String state = ((SQLException) t).getSQLState();
				if (state != null && state.startsWith("08")) {
					return true;
				}
			}
			String message = t.getMessage();
			// Text checks catch driver errors that carry no 08 state; they compare
			// case-sensitively.
			if (message != null && (message.contains("An I/O error occurred")
					|| message.contains("This connection has been closed")
					|| message.contains("The connection has been terminated"))) {
				return true;
			}
		}
		return false;
	}

	public final void onError(final Throwable exception, final String source) {
		if (!isConnectionLost(exception)) {
			return;
		}
		DatabaseManager manager = DatabaseManager.getInstance();
		// Without a manager there is no pool to rebuild.
		if (manager == null || reconnecting) {
			return;
		}
		reconnecting = true;
		try {
			System.out.println("Conexiune pierduta la baza . Incerc o reconectare !!");
			if (!manager.reinitialize()) {
				System.err.println("Reconectarea la baza a esuat");
			}
		} finally {
			// Cleared in finally so a failing reinitialize does not block later reconnects.
			reconnecting = false;
		}
	}
}
