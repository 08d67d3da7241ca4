/*
 * Callback that adds one sale line built from a Hashtable of parameters: the PromoItem under
 * "sale", plus the timestamp, idLocatie, numeNota and quantity entries. The order is loaded from
 * the sale's category to supply the fiscal flag and protocol. The insert is committed, or logged
 * and rolled back on an SQL failure, and the current connection is always released.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

public final class SaveSaleHandler implements Callback {
	public final void handle(Object data) {
		Hashtable params;
		// Each key must be present with the expected type, since a missing idLocatie or quantity
		// throws when it is unboxed.
		PromoItem sale = (PromoItem) (params = (Hashtable) data).get("sale");
		Timestamp timestamp = (Timestamp) params.get("timestamp");
		int locationId = ((Integer) params.get("idLocatie")).intValue();

		String noteName = (String) params.get("numeNota");
		double quantity = ((Double) params.get("quantity")).doubleValue();
		Order2 order = OrderManager.getInstance().loadOrder(sale.category);
		boolean fiscal = true;
		// The map was already cast and read, so here data is never null and fiscal is
		// always taken from the order.
		if (data != null) {
			fiscal = order.fiscal;
		}
		try {
			OrderManager.getInstance().addSaleLine(sale, timestamp, locationId, noteName, true, quantity, fiscal,
					order.protocol);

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
