/*
 * Sets up the client side of data sync from command-line options. It requires a server IP, an
 * integer port and a channel string. It stops the application when codUnicDatabase is empty or the
 * channel string does not yield exactly one channel. It then initializes the manager and the
 * worker with the parsed channels and connects a Gson client to the server over TCP. The module
 * supplies no rows.
 */
package ro.ixsanix.restaurant.modules.datasync;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.exports.DataSyncGsonClient;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.DataSyncManager;
import unnamed.DataSyncWorker;
import unnamed.InterfaceStrings;
import unnamed.NumberParser;
import unnamed.AppConfig3;
import unnamed.SwingUtils;
import unnamed.SyncChannel;

public class Module implements DataSource {

    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable hladditionalparam) {
        // citim valorile si initializam
        String serverIp = AppUtils.lookupOrNull("-datasyncserverip", args);
        String serverPort = AppUtils.lookupOrNull("-datasyncserverport", args);
        String radeClans = AppUtils.lookupOrNull("-datasyncchannel", args);
        String location = AppUtils.lookupOrDefault("-datasynclocation", args, "");
        String user = AppUtils.lookupOrDefault("-datasyncuser", args, "");
        // A missing IP or channel string, or a port that is not an integer, aborts module loading
        // with an error instead of continuing without sync.
        if (!Validators.correctString(serverIp) ||
                !Validators.correctInteger(serverPort) ||
                !Validators.correctString(radeClans)) {
            throw new ExceptionInInitializerError("Cannot initialize module datasync. Channel missing !");
        }
        // verificam codul unic database
        String codUnicDatabase = AppConfig3.getInstance().codUnicDatabase;
        // An empty codUnicDatabase shows a dialog and exits the application.
        if (codUnicDatabase.equals("") || codUnicDatabase.isEmpty()) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "codUnicDatabase nesetat, programul se inchide", InterfaceStrings.nuPotContinua);
            NumberParser.exitApplication();
        }

        // citim canalele de sincronizare
        Hashtable channels = DataSyncWorker.parseChannels(radeClans);
        String channelName = "";
        // The loop runs exactly once, because the table holds one entry at this point, and takes
        // that channel's name. Two or more channels, or none, lead to the dialog and exit.
        if (channels.size() == 1) {
            for (Object o : channels.keySet()) {
                String key = (String) o;
                channelName = ((SyncChannel) channels.get(key)).name;
            }
        } else {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Configurare -datasynchannel incorecta, setati 1 (singur) canal !", InterfaceStrings.nuPotContinua);
            NumberParser.exitApplication();
        }
        // initializam
        DataSyncManager instance = DataSyncManager.init(channels);
        DataSyncWorker instance1 = DataSyncWorker.init(channels, location, user);
        DataSyncGsonClient.getFirstInstance("tcp://" + serverIp + ":" + serverPort, "datasync_server", "datasync_client", null, channelName, instance1, instance);
    }
}
