/*
 * Configures the shared OrderDao singleton for the quick production screen and exposes that screen
 * as one class-name/label entry. loadRows links OrderDao and OrderManager, then reads id lists,
 * status lists and screen options into controller fields. It also sets a static label string on
 * TablePanel. Timeout and alert arguments are not read here. A failing ReadIds, ShowStatuses or
 * ModifyStatuses check ends loading with a dialog, so every setting after that point, including
 * the button labels, is left untouched.
 */
package ro.ixsanix.restaurant.modules.productieQuick;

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
import unnamed.TablePanel;

public class Module implements DataSource
{
    @Override
    public final Collection getRows()
    {
        Vector vRez = new Vector();
        vRez.add(new KeyValue("ro.ixsanix.productie.gui.quick.QuickProductieMain", "Productie"));
        return vRez;
    }

    @Override
    public final void loadRows(String[] thisArgs, Hashtable htSingleThreads)
    {
        // The singletons are linked first, so this link holds even when loading stops at a later
        // argument check.
        OrderDao controller = OrderDao.getInstance();
        OrderManager.getInstance().ordersDao = controller;
        controller.rules = OrderManager.getInstance();

        // groupProducts
        boolean bHideDone = true;
        String sArgValue = null;
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-productieGroupProducts", thisArgs)))
            bHideDone = Boolean.parseBoolean(sArgValue);
        controller.hideDone = bHideDone;

        // Without a valid ReadIds value, none of the list, button or flag settings below are
        // applied.
        if (!Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieReadIds", thisArgs)))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame,"SimpleProductie: parametrul \"-productieReadIds\" incorect. Modulul neincarcat","Eroare la instantiere modul");
            return;
        }
        Vector vd = NumberParser.split(sArgValue,',');
        Vector vSelectedItems = new Vector();
        int i;
        // Tokens are converted in order, so a value that splits into "4" and "1" yields [4, 1]. A
        // token Integer.parseInt rejects throws NumberFormatException out of loadRows.
        for (i = 0; i < vd.size(); i++)
        {
            vSelectedItems.add(Integer.parseInt((String) vd.elementAt(i)));
        }
        Vector vPendingItems = new Vector();
        if (Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieWriteIds", thisArgs)))
        {
            vd = NumberParser.split(sArgValue,',');
            for (i = 0; i < vd.size(); i++)
            {
                vPendingItems.add(Integer.parseInt((String) vd.elementAt(i)));
            }
        }
        // Both lists are assigned only once both have been parsed. pendingItems is empty unless
        // -productieWriteIds passes its check.
        controller.selectedItems = vSelectedItems;
        controller.pendingItems = vPendingItems;

        if (!Validators.correctString(sArgValue = AppUtils.lookupOrDefault("-productieShowStatuses", thisArgs, "1,5,6")))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame,"SimpleProductie: parametrul \"-productieShowStatuses\" incorect. Modulul neincarcat","Eroare la instantiere modul");
            return;
        }
        vd = NumberParser.split(sArgValue,',');
        Vector vAllowed = new Vector();
        for (i = 0; i < vd.size(); i++)
        {
            vAllowed.add(Integer.parseInt((String) vd.elementAt(i)));
        }
        controller.allowedIds = vAllowed;
        if (!Validators.correctString(sArgValue = AppUtils.lookupOrDefault("-productieModifyStatuses", thisArgs, "1,5,6")))
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame,"SimpleProductie: parametrul \"-productieModifyStatuses\" incorect. Modulul neincarcat","Eroare la instantiere modul");
            return;
        }
        vd = NumberParser.split(sArgValue,',');
        Vector vIds = new Vector();
        for (i = 0; i < vd.size(); i++)
        {
            vIds.add(Integer.parseInt((String) vd.elementAt(i)));
        }
        controller.filterIds = vIds;

        // The value is stored as one raw string in a static TablePanel field, without any
        // validation, using "Incep,Terminat,Servit" as the default.
        TablePanel.buttonLabels = AppUtils.lookupOrDefault("-productieShowButtons", thisArgs, "Incep,Terminat,Servit");
        if (Validators.correctString(sArgValue = AppUtils.lookupOrNull("-productieFree1Filters", thisArgs)))
        {
            // allowedNames keeps the split string tokens as they are, unconverted. It is assigned
            // only when the argument passes, otherwise it keeps its existing value.
            Vector vAllowedNames = NumberParser.split(sArgValue, ',');
            controller.allowedNames = vAllowedNames;
        }
        // Each of these five flags changes only when its argument passes the boolean check.
        // Otherwise the controller field keeps whatever value it already had, unlike hideDone and
        // groupByTable, which always receive a default.
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-servitTriggersNota", thisArgs)))
            controller.checkWaiters = Boolean.parseBoolean(sArgValue);
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-servitTriggersIncasat", thisArgs)))
            controller.checkCodes = Boolean.parseBoolean(sArgValue);
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-incepePrintsBonMarcaj", thisArgs)))
            controller.strictMode = Boolean.parseBoolean(sArgValue);
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-terminatPrintsBonMarcaj", thisArgs)))
            controller.allowPartial = Boolean.parseBoolean(sArgValue);
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-lastOrderFirst", thisArgs)))
            controller.refreshed = Boolean.parseBoolean(sArgValue);
        // Boolean.valueOf returns true only for "true" in any letter case. The default "true"
        // therefore gives passwordRequired false, while a value such as "no" or "1" gives true.
        controller.passwordRequired = !Boolean.valueOf(AppUtils.lookupOrDefault("-controller", thisArgs, "true"));

        boolean bGroupProducts = false;
        if (Validators.correctBoolean(sArgValue = AppUtils.lookupOrNull("-sorteazaDupaSectie", thisArgs)))
            bGroupProducts = Boolean.parseBoolean(sArgValue);
        // groupByTable is written last, so any early return above leaves it unassigned by this
        // call.
        controller.groupByTable = bGroupProducts;
    }
}
