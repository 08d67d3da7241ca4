/*
 * Logs in to a Memshare server using command-line arguments and subscribes export callbacks for
 * the document types named in -exportchannels. loadRows logs in first. It then stops with an error
 * dialog if either level title is missing, sets both titles on MemshareExporter, and stops again
 * if the exporter reports no connection. Only after these checks does it register one
 * ExportCallback per recognised channel, keyed by that document type's event type. getRows returns
 * null.
 */
package ro.ixsanix.restaurant.modules.memshareintegration;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AsyncExecutor;
import unnamed.DataSource;
import unnamed.MemshareDocumentType;
import unnamed.ExportCallback;
import unnamed.MemshareExporter;
import unnamed.SharedListenerRegistry;
import unnamed.SwingUtils;

public class Module implements DataSource {
	
	@Override
	public final Collection getRows() {
		return null;
	}
	
	@Override
	public final void loadRows(String[] args, Hashtable moduleLoaderHashMap) {
		String ipServer = AppUtils.lookupOrNull("-ipserver", args);
		String username = AppUtils.lookupOrNull("-username", args);
		String password = AppUtils.lookupOrNull("-password", args);
		String owner = AppUtils.lookupOrNull("-owner", args);
		String exportsStr = AppUtils.lookupOrNull("-exportchannels", args);
		String levelOneTitle = AppUtils.lookupOrNull("-levelOneTitle", args);
		String levelTwoTitle = AppUtils.lookupOrNull("-levelTwoTitle", args);
		
		// Login runs before the title check, so it happens even when the module then refuses to
		// start.
		MemshareExporter.login(ipServer, username, password, owner);
		if (levelOneTitle == null || levelTwoTitle == null) {
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Setati level one si two - Modul MemshareIntegration", "Modulul nu poate fi pornit");
			AppLogger.logFine(this, "Modul MemshareIntegration levelOneTitle / levelTwoTitle nesetat - nu se face export");
			return;
		}
		MemshareExporter.setRootName(levelOneTitle);
		MemshareExporter.setCategoryName(levelTwoTitle);
		if (!MemshareExporter.isConnected()) {
			System.out.println("Not connected to memshare !");
			AppLogger.logFine(this, "Not connected to memshare !");
			return;
		}
		// Channel names are dash-separated, e.g. "a-b" gives two channels. A missing
		// -exportchannels value gives no channels.
		String[] exportChannels = exportsStr == null ? new String[0] : exportsStr.split("-");

		AsyncExecutor ae = AsyncExecutor.getInstance();
		MemshareDocumentType dt;
		for (String s : exportChannels) {
			// Names that fromName does not resolve are logged and skipped, so one bad name does
			// not block the other channels.
			if ((dt = MemshareDocumentType.fromName(s)) != null) {
				SharedListenerRegistry.getInstance().addObjectListener(new ExportCallback(ae, dt), dt.eventType);
			} else {
				AppLogger.logFine(ae, "ExportType '" + s + "' not defined\n");
			}
		}
	}

}
