package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * Adds one sale line from a map with keys sale, timestamp, idLocatie, numeNota and quantity.
 */
public final class SaveSaleHandler implements Callback {
	public final void handle(Object paramObject) {
		Hashtable localHashtable;
		PromoItem localListItem = (PromoItem) (localHashtable = (Hashtable) paramObject).get("sale");
		Timestamp localTimestamp = (Timestamp) localHashtable.get("timestamp");
		// Missing keys make these unboxings throw before any database work.
		int i = ((Integer) localHashtable.get("idLocatie")).intValue();

		String str = (String) localHashtable.get("numeNota");
		double d = ((Double) localHashtable.get("quantity")).doubleValue();
		Order2 localOrder = OrderManager.getInstance().loadOrder(localListItem.category);
		boolean bool = true;
		// The map was already cast and read, so here paramObject is never null and fiscal is
		// always taken from the order.
		if (paramObject != null) {
			bool = localOrder.fiscal;
		}
		try {
			OrderManager.getInstance().addSaleLine(localListItem, localTimestamp, i, str, true, d, bool,
					localOrder.protocol);

			// Commit and rollback act on the connection current to this thread, the same one the
			// line was written with.
			DatabaseManager.current().commit();
		} catch (SQLException localSQLException1) {
			AppLogger.logException(this, localSQLException1);
			try {
				DatabaseManager.current().rollback();
			} catch (SQLException localSQLException2) {
				AppLogger.logException(this, localSQLException2);
			}
		} finally {
			DatabaseManager.current().release();
		}
	}
}
