/*
 * Builds a register driver by name: the requested type is matched without case against a fixed
 * list of class names under ro.ixsanix.ecr, its Properties come from the cache or from
 * conf/ecr/<type>.properties, and the class is created by reflection. The new printer is then
 * configured, given a web application on its configured port when a holder is passed, and started
 * through onStart. Failures are logged rather than thrown, so callers get null or a printer whose
 * setup stopped at the failing step.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import org.mortbay.jetty.Server;

public final class EcrFactory {

    public static Hashtable<String, Properties> propertiesCache = new Hashtable<>();

    /**
     * Entries are class names relative to ro.ixsanix.ecr, and matching ignores case.
     */
    private static String[] ecrModels = {
        "datecs.Generic",
        "aclas.Generic",
        "incotex.Generic",
        "webxml.Generic",
        
        
        "datecs.NativeDP50",
        "datecs.Fprint",
        "client.Generic",
        "sapel.Generic",
        "total.Generic",
        "activa.Generic",
        "elcom.Generic",
        "elcom2.Generic",
        "orgtech.Generic",
        
        "elka.Generic",
        "partner.Generic",
        "optimus.Generic",
        "optimus.TangoDrv",
        "eltrade.Generic",
        "euro.Generic",
        "carat.Prima",
        "mercury.Generic",
        "chd.Generic",
        "rompos.Generic",
        "cashprn.Generic",
        "xkube.Generic",
        "optima.Generic", "optima.Optikey", "datecsgen3.Generic", "datecsgen3.Secondary",
        "carat.Generic",
        "datecs.NewMP55",

        "partner.P200",
        "datecsgen4.Generic",
        "datecsgen4.Dude",
        "succes.M7"
    };

    /**
     * Returns null at once for a null type; the printer is otherwise created before configuration,
     * so a later failure still returns it.
     */
    public static AbstractEcrPrinter createEcr(String ecrType, RowSource holder, boolean daytime) {
        if (ecrType == null) {
            return null;
        }
        String match = null;
        String print = "";
        for (int i = 0; i < ecrModels.length; i++) {
            String lit = ecrModels[i];
            // There is no break, because the loop goes on to build the comma-separated list of
            // every model for the error message.
            if (lit.equalsIgnoreCase(ecrType)) {
                match = lit;
            }
            print += lit + ",";
        }
        // An unknown type is only logged; match stays null and the run continues.
        if (match == null) {
            AppLogger.logException("EcrFactory", new RuntimeException("Modelul cerut nu este disponibil. Va rugam incercati unul dintre : " + print));
        }
        // The cache is keyed by ecrType exactly as passed, so names that differ only in case are
        // separate keys.
        Properties prop = propertiesCache.get(ecrType);
        if (prop == null) {
            // For ecrType "datecs.generic" the file is conf/ecr/datecs.generic.properties, spelled
            // as given, while the class becomes ro.ixsanix.ecr.datecs.Generic, spelled as in the
            // list.
            String fn = "conf" + File.separator + "ecr" + File.separator + ecrType + ".properties";
            try {
                Properties loaded = new Properties();
                loaded.load(new FileInputStream(fn));
                prop = loaded;
            } catch (IOException x1) {
                // A missing or unreadable file is logged and prop stays null.
                AppLogger.logException("EcrFactory", new RuntimeException("Fisierul " + fn + " este necesar. Contactati suportul tehnic"));
            }
        }
        final String prefix = "ro.ixsanix.ecr";
        String className = prefix + "." + match;
        AbstractEcrPrinter printer = null;
        try {
            // The class needs a no-argument constructor that can be called here; a class that is
            // not an AbstractEcrPrinter fails the cast with ClassCastException, caught below as
            // RuntimeException.
            printer = (AbstractEcrPrinter) Class.forName(className).newInstance();
            // loadConfig runs first because webServerPort, used below, comes from the properties;
            // a null prop makes it throw NullPointerException, caught below after printer is
            // already assigned.
            printer.loadConfig(prop);
            printer.webServerHolder = holder;
            try {
                System.out.println("starting Web server");
                // With no holder no web application is added; any exception while adding it is
                // logged and startup goes on to onStart.
                if (holder != null) {
                    ((Server) holder.getRow(printer.webServerPort)).addWebApplication("/ecrPrint", "./webapps/ecrPrint/");
                }
            } catch (Exception x) {
                AppLogger.logException(printer, x);
            }
            printer.onStart(daytime);
        } catch (ClassNotFoundException e) {
            AppLogger.logException("EcrFactory", e);
        } catch (InstantiationException e) {
            AppLogger.logException("EcrFactory", e);
        } catch (IllegalAccessException e) {
            AppLogger.logException("EcrFactory", e);
        } catch (RuntimeException e) {
            AppLogger.logException("EcrFactory", e);
        }

        return printer;
    }
}
