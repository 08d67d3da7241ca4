/*
 * Callback that takes an Order2 and processes its sale lines under the note name "Nota " plus the
 * order id, so order 42 gives "Nota 42". The work is committed on success, and logged and rolled
 * back on an SQL failure. The current database connection is released in every case.
 */
package unnamed;

import java.sql.SQLException;

public final class SaveNoteHandler implements Callback {
	public final void handle(Object obj) {
		Order2 order = (Order2) obj;
		String noteName = "Nota " + order.id;
		try {
			OrderManager.getInstance().processSaleLines(order, noteName);

			DatabaseManager.current().commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				DatabaseManager.current().rollback();
			} catch (SQLException rollbackError) {
				AppLogger.logException(this, rollbackError);
			}
		} finally {
			DatabaseManager.current().release();
		}
	}
}
