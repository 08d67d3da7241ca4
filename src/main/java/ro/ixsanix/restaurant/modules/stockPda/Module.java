/*
 * Mounts ./webapps/stock/ at the /stock context on the Jetty server stored under Runtime_Jetty_Key
 * in customStaticObjects. Any exception, including one caused by a missing server, is logged, and
 * loadRows returns normally.
 */
package ro.ixsanix.restaurant.modules.stockPda;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import unnamed.DataSource;
import unnamed.AppLogger;

public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] params, Hashtable customStaticObjects) {

    try {
      Server server = (Server) customStaticObjects
          .get("Runtime_Jetty_Key");

      server.addWebApplication("/stock",
                               "./webapps/stock/");
    } catch(IllegalArgumentException ie) {
      AppLogger.logException(this, ie);
    } catch(IOException ie) {
      AppLogger.logException(this, ie);
    } catch(Exception e) {
      AppLogger.logException(this, e);
    }
  }
}
