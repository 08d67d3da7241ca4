package ro.ixsanix.restaurant.modules.productbarcodeclient;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.EmptyHolder;
import unnamed.OrderManager;

public class Module implements DataSource {

	@Override
	public final Collection getRows() {
		return null;
	}

	@Override
	public final void loadRows(String[] args, Hashtable parameters) {
		Integer serverPort = Integer.parseInt(AppUtils.lookupOrDefault("-gsonclientbarcodeport", args, "9955"));
		// If this returns null, string concatenation puts the word null into the host part of the
		// URI.
		String ip = AppUtils.lookupOrNull("-gsonclientbarcodeip", args);
		ProductBarcodeClientLogic.getFirstInstance("tcp://" + ip + ":" + serverPort, "barcode_server_local", "barcode_client",
				null);
		OrderManager.getInstance().bonDataStore = new EmptyHolder();
	}

}
