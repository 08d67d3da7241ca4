/*
 * Copies touch fast-sale options from the command line into static fields of TouchMain2 and offers
 * one menu row naming a panel class with the label "FastSale". Several option names differ from
 * the fields they set, so the mapping below is the only record of which flag drives which field.
 */
package ro.ixsanix.restaurant.modules.fastsalenou;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.KeyValue;
import unnamed.NumberParser;

public class Module implements DataSource {

    @Override
    public final Collection getRows() {
        Vector rows = new Vector();
        rows.add(new KeyValue("ro.ixsanix.restaurant.gui.fastsalenou.TouchMain10", "FastSale"));
        return rows;
    }

    @Override
    public final void loadRows(String[] args, Hashtable h) {

        // Locations:
        String locationsVal = AppUtils.lookupOrDefault("-locations", args, "");
        // Comma separated location names; an empty value gives an empty list.
        Vector locationList = NumberParser.split(locationsVal, ',');

        // The sections option is split the same way as locations and stored as orderCategories.
        String sectiiVal = AppUtils.lookupOrDefault("-sectii", args, "");
        Vector sectiiList = NumberParser.split(sectiiVal, ',');

        TouchMain2.locationList = locationList;
        TouchMain2.orderCategories = sectiiList;

        String controller = AppUtils.lookupOrDefault("-controller", args, "true");
        // The value is inverted: the default "true" leaves waitersEnabled false, and only "false"
        // or another non-"true" value enables it.
        TouchMain2.waitersEnabled = !Boolean.valueOf(controller);

        // From here on, each flag passes through Boolean.valueOf, so any value other than "true"
        // in some case is false, even where the default is "true".
        String automarcaj = AppUtils.lookupOrDefault("-automarcaj", args, "false");
        TouchMain2.printReceipts = Boolean.valueOf(automarcaj);

        // -deleteallplateau drives autoPrint.
        String deletealplateau = AppUtils.lookupOrDefault("-deleteallplateau", args, "false");
        TouchMain2.autoPrint = Boolean.valueOf(deletealplateau);

        String showactiunipanel = AppUtils.lookupOrDefault("-showActiuniPanel", args, "true");
        // -showActiuniPanel drives kitchenMode, which is on by default.
        TouchMain2.kitchenMode = Boolean.valueOf(showactiunipanel);

        String shownotabottomright = AppUtils.lookupOrDefault("-showNotaBottomRight", args, "false");
        // -showNotaBottomRight drives tableLocked.
        TouchMain2.tableLocked = Boolean.valueOf(shownotabottomright);

        String showdetaliipanel = AppUtils.lookupOrDefault("-showDetaliiPanel", args, "true");
        // -showDetaliiPanel drives fastOrder, which is on by default.
        TouchMain2.fastOrder = Boolean.valueOf(showdetaliipanel);

        String showcodbarefield = AppUtils.lookupOrDefault("-showCodBareField", args, "true");
        // -showCodBareField drives cashDrawerOpen, which is on by default.
        TouchMain2.cashDrawerOpen = Boolean.valueOf(showcodbarefield);

        String showtransfer = AppUtils.lookupOrDefault("-showTransferIntreMagaziiButton", args, "false");
        // -showTransferIntreMagaziiButton drives waiterMode.
        TouchMain2.waiterMode = Boolean.valueOf(showtransfer);

        String cumulstoc = AppUtils.lookupOrDefault("-cumulateSales", args, "true");
        // -cumulateSales drives showTotals, which is on by default.
        TouchMain2.showTotals = Boolean.valueOf(cumulstoc);

        String numaipentrucod = AppUtils.lookupOrDefault("-fastsaleSelectorLevels", args, "");
        // The value is stored as a raw string with no splitting or parsing, and it is empty when
        // the option is absent.
        TouchMain2.tableCodePrefix = numaipentrucod;
    }

}
