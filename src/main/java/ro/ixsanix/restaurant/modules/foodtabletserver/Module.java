/*
 * Starts the food tablet GSON server when the module's rows are loaded; getRows returns null.
 */
package ro.ixsanix.restaurant.modules.foodtabletserver;

import java.util.Collection;
import java.util.Hashtable;

import ro.prinezo.android.foodtablet.gsonserver.RealImplDeverFoodGSONServer;
import unnamed.AppUtils;
import unnamed.DataSource;

/**
 * Starts the tablet server (RealImplDeverFoodGSONServer) on the port from -foodtabletserverport.
 */
public class Module implements DataSource {

	@Override
	public final Collection getRows() {
		return null;
	}

	@Override
	public final void loadRows(String[] args, Hashtable parameters) {
		// The port is parsed from the value lookupOrNull finds for the flag; a value that is not a
		// number makes Integer.valueOf throw NumberFormatException, and no server is started.
		Integer serverPort = Integer.valueOf(AppUtils.lookupOrNull("-foodtabletserverport", args));
		// The same port number is used both in the tcp URL on localhost and as the last argument
		// of getFirstInstance.
		RealImplDeverFoodGSONServer.getFirstInstance("tcp://localhost:" + serverPort, "tablet", "food_server", serverPort);
	}

}
