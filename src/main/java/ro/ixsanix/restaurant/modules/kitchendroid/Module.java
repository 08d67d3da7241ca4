/*
 * getRows returns null, so this module contributes no screen; loadRows does all the work, reading
 * its two settings from the argument array.
 */
package ro.ixsanix.restaurant.modules.kitchendroid;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.productie.NewProductieLogic;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.NumberParser;
import unnamed.OrderManager;

/**
 * Starts the kitchen display server (NewProductieLogic) on the port from -kitchendroidport, with the
 * devices of -kitchendroiddevices ("name=configuration file,..."), and hands it to the order manager,
 * which sends it the items sent to the kitchen.
 */
public class Module implements DataSource {

	@Override
	public final Collection getRows() {
		return null;
	}

	@Override
	public final void loadRows(String[] args, Hashtable parameters) {
		// Integer.valueOf throws when the port lookup yields null or text that is not a number.
		// The same number is used in the tcp URL on localhost and as the server port, so both
		// always agree.
		Integer serverPort = Integer.valueOf(AppUtils.lookupOrNull("-kitchendroidport", args));
		NewProductieLogic logic = NewProductieLogic.getFirstInstance("tcp://localhost:" + serverPort, "kitchen", "kitchen_server", serverPort);
		for (Object device : NumberParser.split(AppUtils.lookupOrDefault("-kitchendroiddevices", args, ""), ',')) {
			// Each device entry is split at '=': the part before is the device name and the part
			// after is its configuration file. An entry without '=' makes index 1 throw, which
			// stops loadRows before the logic reaches OrderManager.
			logic.addDevice(((String) device).split("=")[0], ((String) device).split("=")[1]);
		}
		OrderManager.getInstance().productionLogic = logic;
	}

}
