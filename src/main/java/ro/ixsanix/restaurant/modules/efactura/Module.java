/*
 * Reads a JSON configuration file from the launch directory, maps it with Gson onto
 * EFacturaServiceConfiguration, stores the result on the shared InvoiceLogic instance and then
 * starts a repeating SyncTask over that instance. The file name comes from the -efacturaconfigfile
 * argument and defaults to efactura_config.json. If the file is missing, the module logs an error
 * and returns without scheduling anything. getRows returns null.
 */
package ro.ixsanix.restaurant.modules.efactura;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Timer;

import ro.ixsanix.xmllauncher.XmlLauncher;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.InvoiceLogic;
import unnamed.SyncTask;

/**
 * Loads the e-Factura configuration and schedules the periodic sync task.
 */
public class Module implements DataSource {
    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable h) {
        String configFile = AppUtils.lookupOrDefault("-efacturaconfigfile", args, "efactura_config.json");

        // The name is resolved against XmlLauncher.launchDir, not against the working directory,
        // so a relative name such as the default ends up next to the launcher.
        String configPath = XmlLauncher.launchDir + File.separator + configFile;
        Gson gson = new GsonBuilder().create();
        EFacturaServiceConfiguration eFacturaServiceConfiguration = null;
        try {
            eFacturaServiceConfiguration = gson.fromJson(new FileReader(configPath),
                    EFacturaServiceConfiguration.class);
        } catch (FileNotFoundException e) {
            AppLogger.logError(this, "File "+configPath+" missing . Module disabled !!");
            AppLogger.logException(this, e);
            return;
        }
        // Gson returns null for an empty file, and in that case nothing is stored and no timer is
        // started.
        if (eFacturaServiceConfiguration != null) {
            // The configuration is stored before the timer is created, so even the first SyncTask
            // run sees it.
            InvoiceLogic.getInstance().efacturaConfig = eFacturaServiceConfiguration;
            InvoiceLogic invoiceLogic = InvoiceLogic.getInstance();
            // The first run happens after 30000 ms and each later one 60000 ms after the previous
            // run starts. Every call to loadRows creates another Timer with its own thread.
            new Timer().scheduleAtFixedRate(new SyncTask(invoiceLogic), 30000L, 60000L);
        }
    }
}
