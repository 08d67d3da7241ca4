/*
 * Serves as a data source that supplies no rows; loading it only starts a PeriodicRefreshThread
 * built on the SubscriptionManager singleton and DateUtils.minuteMillis.
 */
package ro.ixsanix.restaurant.modules.accesthread;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.DateUtils;
import unnamed.PeriodicRefreshThread;
import unnamed.SubscriptionManager;

public class Module implements DataSource
{

	@Override
	public final Collection getRows()
	{
		return new Vector();
	}

	@Override
	public final void loadRows(String args[], Hashtable table)
	{
		// Each call starts another thread, so calling loadRows twice gives two refresh threads.
		new PeriodicRefreshThread(SubscriptionManager.getInstance(), DateUtils.minuteMillis).start();
	}

	public Module()
	{
	}
}
