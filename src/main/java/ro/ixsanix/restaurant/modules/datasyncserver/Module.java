/*
 * Sets up the server side of data sync from command-line options. It sets AppConfig3.debugMode
 * from the router flag and requires an integer port and a channel string. It exits when
 * codUnicDatabase is null or empty. It parses the channels and optional per-channel price tags.
 * The manager is initialized first, with syncEnabled taken from the print option. A Gson server
 * then starts on the fixed local endpoint with the given listening port, and finally the worker is
 * initialized and receives the price-tag map.
 */
package ro.ixsanix.restaurant.modules.datasyncserver;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import ro.ixsanix.restaurant.logic.exports.DataSyncGsonServer;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.DataSyncManager;
import unnamed.DataSyncWorker;
import unnamed.InterfaceStrings;
import unnamed.NumberParser;
import unnamed.AppConfig3;
import unnamed.SwingUtils;

public class Module implements DataSource {
    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable hladditionalparam) {
        // The -isdatasyncrouter flag is stored in AppConfig3.debugMode; it defaults to false.
        AppConfig3.debugMode = Boolean.parseBoolean(AppUtils.lookupOrDefault("-isdatasyncrouter", args, "false"));
        String port = AppUtils.lookupOrNull("-datasyncserverport", args);
        String radeClans = AppUtils.lookupOrNull("-datasyncserverchannels", args);
        Boolean printBonFiscal = Boolean.parseBoolean(AppUtils.lookupOrDefault("-datasyncprintbonfiscal", args, "false"));
        String location = AppUtils.lookupOrDefault("-datasynclocation", args, "");
        String user = AppUtils.lookupOrDefault("-datasyncuser", args, "");
        // A port that is not an integer, or a missing channel list, aborts module loading with an
        // error.
        if (!Validators.correctInteger(port)
                || !Validators.correctString(radeClans)) {
            throw new ExceptionInInitializerError("Cannot initialize module datasync. Channel missing !");
        }
        
        // verificam codul unic database
        String codUnicDatabase = AppConfig3.getInstance().codUnicDatabase;
        // Null is checked first so that equals is never called on null; an unset code shows a
        // dialog and exits.
        if (codUnicDatabase == null || codUnicDatabase.equals("") || codUnicDatabase.isEmpty()) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "codUnicDatabase nesetat, programul se inchide", InterfaceStrings.nuPotContinua);
            NumberParser.exitApplication();
        }

        // citim canalele de sincronizare
        Hashtable channels = DataSyncWorker.parseChannels(radeClans);

        // -pricetagsperchannel is optional; lookupOrNull returns null when it is absent, and that
        // value goes straight to parseParams.
        String parseOutTag = AppUtils.lookupOrNull("-pricetagsperchannel", args);
        Map parseParams = DataSyncWorker.parseParams(parseOutTag);
        DataSyncManager mgr = DataSyncManager.init(channels);
        // The print-fiscal-receipt option is stored as the manager's syncEnabled flag and defaults
        // to false.
        mgr.syncEnabled = printBonFiscal;
        // stabilim conexiunea locala
        DataSyncGsonServer.getFirstInstance("tcp://localhost:33336", "datasync_client", "datasync_server", Integer.parseInt(port));
        // initializam
        DataSyncWorker worker = DataSyncWorker.init(channels, location, user);
        // The price tags are assigned after init, onto the instance init returned.
        worker.priceTags = parseParams;
    }
}
