/*
 * Starts a TurnichetThread once the module is loaded. loadRows reads three command-line options,
 * prints them and hands them to the thread, which then runs on its own. getRows supplies no rows
 * and always returns null.
 */
package ro.ixsanix.restaurant.modules.turnichet;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.TurnichetThread;

public class Module implements DataSource
{
	@Override
	public final Collection getRows()
	{
		return null;
	}
	
	@Override
	public final void loadRows(final String[] parameters, final Hashtable context)
	{
		// Only the config option has a fallback literal. The port and subscription-type values are
		// passed to the thread exactly as looked up.
		String soyalConfig = AppUtils.lookupOrDefault("-soyalconfig", parameters, "1=InReader=0,1=OutReader=128");
		String soyalPort = AppUtils.lookupOrNull("-soyalport", parameters);
		String inReaderTipAbonament = AppUtils.lookupOrNull("-InReaderTipAbonament", parameters);
		System.out.println("params : config : " + soyalConfig + " port : " + soyalPort + " InReaderTipAbonament : " + inReaderTipAbonament);
		TurnichetThread soyalThread = new TurnichetThread(soyalPort, soyalConfig, inReaderTipAbonament);
		soyalThread.start();
	}
}
