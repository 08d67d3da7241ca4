/*
 * Mounts ./webapps/meniupda/ at context path /meniupda on the Jetty server the module loader
 * passed under the key Runtime_Jetty_Key; getRows returns null.
 */
package ro.ixsanix.restaurant.modules.meniupda;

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
	public final void loadRows(String[] args, Hashtable moduleLoaderHashMap) {
		// Every failure, including a missing server entry, is only logged, so module loading
		// continues.
		try {
			Server jettyServer = (Server) moduleLoaderHashMap.get("Runtime_Jetty_Key");
        		jettyServer.addWebApplication("/meniupda", "./webapps/meniupda/");
		} catch (IllegalArgumentException iae) {
			AppLogger.logException(this, iae);
		} catch (IOException ioe) {
			AppLogger.logException(this, ioe);
		} catch (Exception e) {
			AppLogger.logException(this, e);
		}

	}

}
