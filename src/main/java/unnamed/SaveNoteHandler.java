package unnamed;

import java.sql.SQLException;

/**
 * Turns an order into sale lines named by its id, committing on success and rolling back on SQL
 * error.
 */
public final class SaveNoteHandler implements Callback {
	public final void handle(Object obj) {
		Order2 localOrder = (Order2) obj;
		String str = "Nota " + localOrder.id;
		try {
			OrderManager.getInstance().processSaleLines(localOrder, str);

			DatabaseManager.current().commit();
		} catch (SQLException localSQLException1) {
			AppLogger.logException(this, localSQLException1);
			try {
				DatabaseManager.current().rollback();
			} catch (SQLException localSQLException2) {
				AppLogger.logException(this, localSQLException2);
			}
		} finally {
			// Released in every case, including after a failed rollback.
			DatabaseManager.current().release();
		}
	}
}
