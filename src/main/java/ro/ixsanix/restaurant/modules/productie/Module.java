/*
 * Registers one production screen and, when loaded, configures the shared OrderDao singleton from
 * "-productie..." command-line arguments. getRows supplies a single class-name/label pair.
 * loadRows first links OrderDao and OrderManager to each other, then copies each argument into a
 * controller field. An optional argument that is absent or fails its validator leaves a fixed
 * default in place. A list argument that fails its check shows an error dialog and ends loading,
 * so the fields after it keep whatever values the singleton already held.
 */
package ro.ixsanix.restaurant.modules.productie;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.OrderManager;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.KeyValue;
import unnamed.SwingUtils;
import unnamed.NumberParser;
import unnamed.OrderDao;

/**
 * Module registration for the production screen, setting up the shared OrderDao
 * singleton from command-line arguments.
 */
public class Module implements DataSource
{
    @Override
    public final Collection getRows()
    {
        // Every call builds a new Vector with exactly one KeyValue, pairing the screen's class
        // name with the "Productie" label.
        Vector vRez = new Vector();
        vRez.add(new KeyValue("ro.ixsanix.productie.gui.ProductieMain", "Productie"));
        return vRez;
    }

    @Override
    public final void loadRows(String[] thisArgs, Hashtable htSingleThreads)
    {
        // The two singletons are cross-linked before any argument is checked. A load that aborts
        // later still leaves them linked, along with every field written above the failing check.
        OrderDao controller = OrderDao.getInstance();
        OrderManager.getInstance().ordersDao = controller;
        controller.rules = OrderManager.getInstance();

        // The value stays -1 unless the argument passes the integer check. Each scalar setting
        // below follows the same pattern: assign a default, then parse only a value that passed
        // its check.
        int iTimeout = -1;
        String sArgValue = null;
        if (Validators.correctInteger(sArgValue = AppUtils.lookupOrNull("-productieTimeout", thisArgs)))
            iTimeout = Integer.parseInt(sArgValue);
        controller.currentMode = iTimeout;

        boolean bHideDone = true;      // groupProducts
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-productieGroupProducts", thisArgs)))
            bHideDone = Boolean.parseBoolean(sArgValue);
        controller.hideDone = bHideDone;

        int iDefaultLimit = -1;
        if (Validators.correctInteger(sArgValue = AppUtils.lookupOrNull("-productieAlertSeconds", thisArgs)))
            iDefaultLimit = Integer.parseInt(sArgValue);
        controller.defaultLimit = iDefaultLimit;

        if (Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieAlertCommand", thisArgs)))
            controller.filter = sArgValue;

        // ReadIds has no default. When it fails the check, the dialog is shown and selectedItems,
        // pendingItems and every later field are left unassigned by this call.
        if (!Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieReadIds", thisArgs)))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Productie: parametrul \"-productieReadIds\" incorect. Modulul neincarcat", "Eroare la instantiere modul");
            return;
        }
        Vector vd = NumberParser.split(sArgValue, ',');
        Vector vSelectedItems = new Vector();
        int i;
        // If the value splits into "3" and "7", vSelectedItems becomes [3, 7]. A token
        // Integer.parseInt cannot read throws NumberFormatException out of loadRows, and the
        // fields set so far stay written.
        for (i = 0; i < vd.size(); i++)
            vSelectedItems.add(Integer.parseInt((String) vd.elementAt(i)));
        Vector vPendingItems = new Vector();
        if (Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieWriteIds", thisArgs)))
        {
            vd = NumberParser.split(sArgValue, ',');
            for (i = 0; i < vd.size(); i++)
                vPendingItems.add(Integer.parseInt((String) vd.elementAt(i)));
        }
        // Both lists are assigned only after both have been parsed. WriteIds is optional, so
        // pendingItems can be an empty Vector.
        controller.selectedItems = vSelectedItems;
        controller.pendingItems = vPendingItems;

        if (!Validators.correctString(sArgValue = AppUtils.lookupOrDefault("-productieShowStatuses", thisArgs, "1,5,6")))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Productie: parametrul \"-productieShowStatuses\" incorect. Modulul neincarcat", "Eroare la instantiere modul");
            return;
        }
        vd = NumberParser.split(sArgValue, ',');
        Vector vAllowed = new Vector();
        for (i = 0; i < vd.size(); i++)
            vAllowed.add(Integer.parseInt((String) vd.elementAt(i)));
        controller.allowedIds = vAllowed;

        if (!Validators.correctString(sArgValue = AppUtils.lookupOrDefault("-productieModifyStatuses", thisArgs, "1,5,6")))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Productie: parametrul \"-productieModifyStatuses\" incorect. Modulul neincarcat", "Eroare la instantiere modul");
            return;
        }
        vd = NumberParser.split(sArgValue, ',');
        Vector vIds = new Vector();
        for (i = 0; i < vd.size(); i++)
            vIds.add(Integer.parseInt((String) vd.elementAt(i)));
        controller.filterIds = vIds;

        boolean bGroupProducts = false;
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-sorteazaDupaSectie", thisArgs)))
            bGroupProducts = Boolean.parseBoolean(sArgValue);
        controller.groupByTable = bGroupProducts;
    }
}
