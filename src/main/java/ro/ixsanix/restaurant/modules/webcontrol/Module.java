/*
 * Registers the webcontrol web application, served from ./webapps/webcontrol/ under /webcontrol,
 * on the Jetty server that the caller placed in the load context. getRows supplies no rows.
 */
package ro.ixsanix.restaurant.modules.webcontrol;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import unnamed.AppLogger;
import unnamed.DataSource;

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
		try
		{
			// If the context lacks this key, the null server throws on the next line and the
			// generic catch logs it.
			Server jetty = (Server) context.get("Runtime_Jetty_Key");
			jetty.addWebApplication("/webcontrol", "./webapps/webcontrol/");
		}
		catch (IllegalArgumentException e)
		{
			AppLogger.logException(this, e);
		}
		catch (IOException e)
		{
			AppLogger.logException(this, e);
		}
		catch (Exception e)
		{
			AppLogger.logException(this, e);
		}
	}
}
