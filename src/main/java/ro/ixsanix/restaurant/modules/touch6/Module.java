/*
 * Registers the TouchMain6 class under the label FastSale. On load it turns many command-line
 * options into static TouchMain2 settings: comma-split location and section lists, nine boolean
 * flags and one text setting. Option names differ from the field names they feed, so the
 * option-to-field pairs below are where to look when changing a flag.
 */
package ro.ixsanix.restaurant.modules.touch6;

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
    Vector v = new Vector();
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.touch6.TouchMain6","FastSale"));
    return v;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    String locatieString=AppUtils.lookupOrDefault("-locations", args, "");
    Vector locationList=NumberParser.split(locatieString,',');
    String sectiiString=AppUtils.lookupOrDefault("-sectii",args, "");
    Vector sectiiList=NumberParser.split(sectiiString,',');
    TouchMain2.locationList=locationList;
    TouchMain2.orderCategories=sectiiList;
    boolean controller=Boolean.valueOf(AppUtils.lookupOrDefault("-controller",args, "true")).booleanValue();
    TouchMain2.waitersEnabled=!controller; //am luat in considerare ca "waitersEnabled" si "controller" sunt opuse, adica pt una trebuie true pentru cealta
    boolean automarcaj=Boolean.valueOf(AppUtils.lookupOrDefault("-automarcaj",args, "false")).booleanValue();
    TouchMain2.printReceipts=automarcaj;
    boolean deleteAllPlateau=Boolean.valueOf(AppUtils.lookupOrDefault("-deleteallplateau",args, "false")).booleanValue();
    TouchMain2.autoPrint=deleteAllPlateau;
    // -showActiuniPanel, default true, feeds kitchenMode; -showNotaBottomRight, default false,
    // feeds tableLocked.
    boolean kitchenMode=Boolean.valueOf(AppUtils.lookupOrDefault("-showActiuniPanel",args, "true")).booleanValue();
    TouchMain2.kitchenMode=kitchenMode;
    boolean tableLocked=Boolean.valueOf(AppUtils.lookupOrDefault("-showNotaBottomRight",args, "false")).booleanValue();
    TouchMain2.tableLocked=tableLocked;
    // -showDetaliiPanel and -showCodBareField default to true and set fastOrder and
    // cashDrawerOpen. -showTransferIntreMagaziiButton defaults to false and sets waiterMode.
    boolean fastOrder=Boolean.valueOf(AppUtils.lookupOrDefault("-showDetaliiPanel",args, "true")).booleanValue();
    TouchMain2.fastOrder=fastOrder;
    boolean cashDrawerOpen=Boolean.valueOf(AppUtils.lookupOrDefault("-showCodBareField",args, "true")).booleanValue();
    TouchMain2.cashDrawerOpen=cashDrawerOpen;
    boolean waiterMode=Boolean.valueOf(AppUtils.lookupOrDefault("-showTransferIntreMagaziiButton",args, "false")).booleanValue();
    TouchMain2.waiterMode=waiterMode;
    // -cumulateSales defaults to true and sets showTotals.
    boolean showTotals=Boolean.valueOf(AppUtils.lookupOrDefault("-cumulateSales",args, "true")).booleanValue();
    TouchMain2.showTotals=showTotals;
    // The value is kept as raw text and not split. With the option absent, tableCodePrefix becomes
    // CATEGORIE,PRODUS.
    String txt=AppUtils.lookupOrDefault("-touch6SelectorLevels",args, "CATEGORIE,PRODUS");
    TouchMain2.tableCodePrefix=txt;

  }

}
