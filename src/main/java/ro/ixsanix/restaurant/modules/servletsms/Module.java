/*
 * Reads the -url option and stores it in UrlDownloader.cachedText. It then mounts
 * ./webapps/servletSms/ at /servletSms on the Jetty server stored under Runtime_Jetty_Key.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Validators;

import unnamed.UrlDownloader;
import unnamed.DataSource;
import unnamed.AppUtils;
import unnamed.AppLogger;

public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] params, Hashtable customStaticObjects) {
    String cachedUrl = AppUtils.lookupOrDefault("-url", params, null);
    if (Validators.correctString(cachedUrl)) {
      UrlDownloader.cachedText = cachedUrl;
    } else {
      // When Validators.correctString rejects the -url value (the default is null), returning here
      // skips the web-app registration, so the SMS servlets are not served at all.
      return;
    }

    try {
      Server server =
        (Server) customStaticObjects
          .get("Runtime_Jetty_Key");

      server.addWebApplication("/servletSms",
                               "./webapps/servletSms/");
    } catch(IllegalArgumentException ie) {
      AppLogger.logException(this, ie);
    } catch(IOException ie) {
      AppLogger.logException(this, ie);
    } catch(Exception e) {
      AppLogger.logException(this, e);
    }
  }

}
