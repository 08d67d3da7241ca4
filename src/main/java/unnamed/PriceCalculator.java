/*
 * Contract that computes a double amount from product, magazie code, sum, index, date, payment id
 * and sync records.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public interface PriceCalculator {
	double calculate(int productId, int magazieCode, double suma, int index, Timestamp date, String paymentId,
			Vector<SyncRecord> items, boolean inPont, boolean includeInTotal) throws SQLException;
}
