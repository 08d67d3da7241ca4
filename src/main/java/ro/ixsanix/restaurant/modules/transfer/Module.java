/*
 * Mounts the transfer web application at /transfer on the Jetty Server stored in dataMap under
 * Runtime_Jetty_Key. getRows contributes nothing.
 */
package ro.ixsanix.restaurant.modules.transfer;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.mortbay.jetty.Server;

import unnamed.AppLogger;
import unnamed.DataSource;

public class Module implements DataSource {
  @Override
  public final Collection getRows() {
    Vector row = null;

    return row;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    try {
      // If the key is missing, the cast yields null and the next call throws NullPointerException;
      // the final catch logs it instead of failing the load.
      Server server = (Server) dataMap.get("Runtime_Jetty_Key");
      server.addWebApplication("/transfer", "./webapps/transfer/");
    } catch (IllegalArgumentException e) {
      AppLogger.logException(this, e);
    } catch (IOException e) {
      AppLogger.logException(this, e);
    } catch (Exception e) {
      AppLogger.logException(this, e);
    }
  }

}
