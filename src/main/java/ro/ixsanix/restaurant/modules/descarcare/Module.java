/*
 * When the license check for descarcare passes, starts a download thread over the shared order
 * manager. Otherwise loadRows does nothing, and getRows always returns null.
 */
package ro.ixsanix.restaurant.modules.descarcare;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.OrderManager;
import unnamed.DownloadThread;
import unnamed.DataSource;
import unnamed.LicenseManager;

public class Module implements DataSource {

	@Override
	public final Collection getRows() {
		return null;
	}
	
	@Override
	public final void loadRows(String[] sArgs, Hashtable hashtable) {
		LicenseManager.getInstance();
		if (LicenseManager.isLicensedApp("descarcare")) {
			new DownloadThread(OrderManager.getInstance()).start();
		}
	}
}
