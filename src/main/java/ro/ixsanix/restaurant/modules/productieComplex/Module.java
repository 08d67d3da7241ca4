/*
 * Configures the shared OrderDao singleton for the complex production screen and exposes that
 * screen as a single class-name/label entry. loadRows links OrderDao and OrderManager, then reads
 * timeout, alert, id-list and status-list arguments into controller fields in a fixed order.
 * Scalars keep their defaults when the argument is absent or invalid. A failing ReadIds,
 * ShowStatuses or ModifyStatuses check shows a dialog and returns early, so only the fields before
 * that point are updated.
 */
package ro.ixsanix.restaurant.modules.productieComplex;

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

public class Module implements DataSource
{
    @Override
    public final Collection getRows()
    {
        Vector vRez = new Vector();
        vRez.add(new KeyValue("ro.ixsanix.productie.gui.ProductieMainComplex","Productie"));
        return vRez;
    }

    @Override
    public final void loadRows(String[] thisArgs, Hashtable htSingleThreads)
    {
        // The controller and OrderManager reference each other from this point on, even if a later
        // argument check makes the method return.
        OrderDao controller = OrderDao.getInstance();
        OrderManager.getInstance().ordersDao = controller;
        controller.rules = OrderManager.getInstance();

        int iTimeout = -1;
        String sArgValue = null;
        if (Validators.correctInteger(sArgValue = AppUtils.lookupOrNull("-productieTimeout", thisArgs)))
            iTimeout =  Integer.parseInt(sArgValue);
        // currentMode receives -1 unless -productieTimeout passes the integer check.
        controller.currentMode = iTimeout;

        // groupProducts
        boolean bHideDone = true;
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-productieGroupProducts", thisArgs)))
            bHideDone =  Boolean.parseBoolean(sArgValue);
        // hideDone is always assigned, and is true when the argument is missing or not a valid
        // boolean.
        controller.hideDone = bHideDone;

        // AlertSeconds
        int iDefaultLimit = -1;
        if (Validators.correctInteger(sArgValue = AppUtils.lookupOrNull("-productieAlertSeconds", thisArgs)))
            iDefaultLimit = Integer.parseInt(sArgValue);
        controller.defaultLimit = iDefaultLimit;

        // filter is assigned only when the argument passes, so otherwise it keeps its current
        // value rather than a default.
        if (Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieAlertCommand", thisArgs)))
            controller.filter = sArgValue;

        if (!Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieReadIds", thisArgs)))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Productie: parametrul \"-productieReadIds\" incorect. Modulul neincarcat", "Eroare la instantiere modul");
            return;
        }
        Vector vd = NumberParser.split(sArgValue,',');
        Vector vSelectedItems = new Vector();
        int i;
        // Each comma-separated token becomes an Integer. For a value that splits into "2" and "9"
        // the list is [2, 9], and a non-numeric token makes Integer.parseInt throw
        // NumberFormatException.
        for (i = 0; i < vd.size(); i++)
            vSelectedItems.add(Integer.parseInt((String) vd.elementAt(i)));
        Vector vPendingItems = new Vector();
        if (Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieWriteIds", thisArgs)))
        {
            vd = NumberParser.split(sArgValue, ',');
            for (i = 0; i < vd.size(); i++)
                vPendingItems.add(Integer.parseInt((String) vd.elementAt(i)));
        }
        // Both lists are assigned together after parsing, and pendingItems is empty when
        // -productieWriteIds is absent or fails its check.
        controller.selectedItems = vSelectedItems;
        controller.pendingItems = vPendingItems;

        // "1,5,6" is passed as the default, so the dialog and early return depend on the looked-up
        // or default string failing correctString.
        if (!Validators.correctString(sArgValue = AppUtils.lookupOrDefault("-productieShowStatuses", thisArgs, "1,5,6")))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "SimpleProductie: parametrul \"-productieShowStatuses\" incorect. Modulul neincarcat", "Eroare la instantiere modul");
            return;
        }
        vd = NumberParser.split(sArgValue,',');
        Vector vAllowed = new Vector();
        for (i = 0; i < vd.size(); i++)
            vAllowed.add(Integer.parseInt((String) vd.elementAt(i)));
        controller.allowedIds = vAllowed;
        if (!Validators.correctString(sArgValue = AppUtils.lookupOrDefault("-productieModifyStatuses", thisArgs, "1,5,6")))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "SimpleProductie: parametrul \"-productieModifyStatuses\" incorect. Modulul neincarcat", "Eroare la instantiere modul");
            return;
        }
        vd = NumberParser.split(sArgValue,',');
        Vector vIds = new Vector();
        for (i = 0; i < vd.size(); i++)
            vIds.add(Integer.parseInt((String)vd.elementAt(i)));
        controller.filterIds = vIds;

        boolean bGroupProducts = false;
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-sorteazaDupaSectie", thisArgs)))
            bGroupProducts = Boolean.parseBoolean(sArgValue);
        // groupByTable is false unless -sorteazaDupaSectie holds a value that passes the boolean
        // check.
        controller.groupByTable = bGroupProducts;
    }
}
