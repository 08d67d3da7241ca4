/*
 * Reads the droidsms credentials and the default age window from the command line. It then mounts
 * the droidsms web application on the shared Jetty server and installs DroidSmsService as the
 * order manager's documentLogic. The droidsms servlets compare each request against these static
 * fields, which stay null or zero until loadRows sets them.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import unnamed.OrderManager;
import unnamed.DroidSmsService;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.AppLogger;

	public class Module implements DataSource {

		public static String userName;
		public static String password;
		public static int newerThanMinutes;

		@Override
		public final Collection getRows() {
			return null;
		}

		@Override
		public final void loadRows(String[] sArgs, Hashtable hashtable) {
			try {
				Module.userName = AppUtils.lookupOrDefault("-droidsmsuser", sArgs, "droidsmsuser");;
				Module.password = AppUtils.lookupOrDefault("-droidsmspassword", sArgs, "CHANGE_ME");;
				// The default is 1440 minutes. A non-integer value throws NumberFormatException, a
				// subclass of IllegalArgumentException, which is logged below and skips the server
				// setup; the credentials above are already set by then.
				Module.newerThanMinutes = Integer.parseInt(AppUtils.lookupOrDefault("-newerthanminutes", sArgs, "1440"));;
				
				// A missing Runtime_Jetty_Key entry yields null here, and the resulting
				// NullPointerException is logged by the final catch.
				Server server = (Server) hashtable.get("Runtime_Jetty_Key");
				server.addWebApplication("/droidsms", "./webapps/droidsms/");

				DroidSmsService instance = DroidSmsService.getInstance();
				OrderManager.getInstance().documentLogic = instance;
			} catch (IllegalArgumentException iae) {
				AppLogger.logException(this, iae);
			} catch (IOException ioe) {
				AppLogger.logException(this, ioe);
			} catch (Exception e) {
				AppLogger.logException(this, e);
			}
		}
	}
