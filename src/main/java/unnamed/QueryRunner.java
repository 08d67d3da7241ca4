/*
 * Runs the work and then commits on the shared DatabaseManager. A failing commit is logged, not
 * rethrown, and a runtime exception from the work skips the commit, while discardIfClosed always
 * runs.
 */
package unnamed;

import java.sql.SQLException;

/**
 * Runs a piece of database work on the shared connection and ends its transaction: the work is
 * committed afterwards, and the connection is dropped if it was found closed.
 */
public final class QueryRunner {

	private QueryRunner() {
	}

	public static void execute(Runnable work) {
		DatabaseManager db = DatabaseManager.getInstance();
		try {
			work.run();
			db.commit();
		} catch (SQLException e) {
			AppLogger.logExceptionMessage(QueryRunner.class.getName(), e);
		} finally {
			db.discardIfClosed();
		}
	}
}
