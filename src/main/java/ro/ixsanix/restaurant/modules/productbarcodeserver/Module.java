/*
 * Starts the barcode server. It reads the port (default 9955), a reference-only flag (default
 * false) that hides prices and stock ids, and a type (default local) that forms the names
 * barcode_client_<type> and barcode_server_<type>.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.AppUtils;
import unnamed.DataSource;

public class Module implements DataSource {

	@Override
	public final Collection getRows() {
		return null;
	}

	@Override
	public final void loadRows(String[] args, Hashtable parameters) {
		Integer serverPort = Integer.parseInt(AppUtils.lookupOrDefault("-gsonserverbarcodeport", args, "9955"));
		Boolean referenceOnly = Boolean.parseBoolean(AppUtils.lookupOrDefault("-gsonserverbarcodereferenceonly", args, "false"));
		String barcodeType = AppUtils.lookupOrDefault("-gsonserverbarcodetype", args, "local");

		// The transport URI always uses local port 33335, and the option port is passed
		// separately. With the default type, the server name barcode_server_local is the one the
		// barcode client module calls.
		ProductBarcodeLogic.getFirstInstance("tcp://localhost:" + 33335, "barcode_client_" + barcodeType, "barcode_server_" + barcodeType,
				serverPort, referenceOnly);
	}

}
