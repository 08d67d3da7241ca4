/*
 * Starts one receipt-processing thread per logical register number given on the command line. Each
 * thread saves receipts against the first table and first user that the order manager lists.
 * Tables come from the location named by -location when that name resolves, and otherwise from the
 * currently open tables. Each new processor is also written to the manager's orderStore, so after
 * the loop that field holds the last one started.
 */
package ro.ixsanix.restaurant.modules.datecsonline;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.RestaurantTable;
import unnamed.OrderManager;
import unnamed.UserRecord;
import unnamed.AppUtils;
import unnamed.Locatie;
import unnamed.DataSource;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.ReceiptSaver;
import unnamed.OnlineReceiptProcessor;
import unnamed.AppConfig3;

@Deprecated
public class Module implements DataSource {
	
	private OrderManager manager = OrderManager.getInstance();
	
	@Override
	public final Collection getRows() {
		return null;
	}

	@Override
	public final void loadRows(String[] sArgs, Hashtable hashtable) {
		Vector tables = manager.listOpenTables();
		
		String defaultLocationName = AppUtils.lookupOrDefault("-location",
				sArgs, "");
		Locatie defaultLocationOption = manager
				.getLocationByNameSafe(defaultLocationName);
		if (defaultLocationOption != null) {
			tables = manager.listTables(defaultLocationOption.id);
		}

		// Element 0 is taken without a size check, so an empty table or user list throws
		// ArrayIndexOutOfBoundsException.
		RestaurantTable table = (RestaurantTable) tables.elementAt(0);
		UserRecord user = (UserRecord) manager.loadAll().elementAt(0);
		
		{
			// Comma-separated, defaulting to 1; for example 1,2 starts two processors. A
			// non-integer entry throws NumberFormatException and ends the loop, and processors
			// already started keep running.
			Vector ecrNumbersStr = NumberParser.split(AppUtils.lookupOrDefault("-ecrNrLogic",
					sArgs, "1"), ',');

			for (int i = 0; i < ecrNumbersStr.size(); i++) {
				String ecrNrLogicStr = (String) ecrNumbersStr.elementAt(i);
				int ecrNr = Integer.parseInt(ecrNrLogicStr);

				ReceiptSaver datecsOnlineReceiptSaver = new ReceiptSaver(manager, user, table);
				OnlineReceiptProcessor onlineReceiptProcessor = new OnlineReceiptProcessor(datecsOnlineReceiptSaver, ecrNr,
						AppConfig3.getInstance().datecsOnlineCodBare);
				manager.orderStore = onlineReceiptProcessor;
				onlineReceiptProcessor.start();
			}

		}
	}
}
