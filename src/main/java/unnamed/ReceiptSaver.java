/*
 * Imports a parsed receipt through the order manager under the user and table given at
 * construction. Returns true on success, or false after logging an SQLException.
 */
package unnamed;

import java.sql.SQLException;

public final class ReceiptSaver {

	private OrderManager	orderManager;
	private UserRecord	    user;
	private RestaurantTable	table;

	public final boolean save( ReceiptRecord parsedRecord ) {
		boolean status = false;

		try {
			orderManager.importReceipt( parsedRecord, user.id, table.id, AppConfig3.getInstance().datecsOnlineCodBare, true );

			status = true;
		} catch ( SQLException e ) {
			AppLogger.logException( this, e );
		}

		return status;
	}

	public ReceiptSaver( OrderManager orderManager, UserRecord user, RestaurantTable table ) { 
		this.orderManager = orderManager;
		this.user = user;
		this.table = table;
	}
}
