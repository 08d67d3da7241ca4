/*
 * Registers a web application at context /pda, served from ./webapps/pda/, on the Jetty server
 * passed under Runtime_Jetty_Key; it supplies no rows.
 */
package ro.ixsanix.restaurant.modules.pda;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import unnamed.AppLogger;
import unnamed.DataSource;

public class Module implements DataSource {

	@Override
	public final Collection getRows() {
		return null;
	}

	@Override
	public final void loadRows(String[] args, Hashtable parameters) {
		try {
			// A missing key gives null here, so the next call throws NullPointerException, which
			// the last catch logs instead of throwing.
			Server jetty = (Server) parameters.get("Runtime_Jetty_Key");
			jetty.addWebApplication("/pda", "./webapps/pda/");
		} catch (IllegalArgumentException e) {
			AppLogger.logException(this, e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
		} catch (Exception e) {
			AppLogger.logException(this, e);
		}
	}

}
