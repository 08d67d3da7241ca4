/*
 * Registers the TouchMain9 class under the label FastSale. On load it sets the same five
 * TouchMain2 fields as the touch7 module, from the same options and defaults.
 */
package ro.ixsanix.restaurant.modules.touch9;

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
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.touch9.TouchMain9","FastSale"));
    return v;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    // An absent option becomes the empty string before the comma split, so both lists are still
    // built when no locations or sections are given.
    String locatieString=AppUtils.lookupOrDefault("-locations", args, "");
    Vector locationList=NumberParser.split(locatieString,',');
    String sectiiString=AppUtils.lookupOrDefault("-sectii",args, "");
    Vector sectiiList=NumberParser.split(sectiiString,',');
    TouchMain2.locationList=locationList;
    TouchMain2.orderCategories=sectiiList;
    boolean controller=Boolean.valueOf(AppUtils.lookupOrDefault("-controller",args, "true")).booleanValue();
    // The default -controller of true leaves waitersEnabled false. -automarcaj true sets
    // printReceipts, and -deleteallplateau true sets autoPrint.
    TouchMain2.waitersEnabled=!controller; //am luat in considerare ca "waitersEnabled" si "controller" sunt opuse, adica pt una trebuie true pentru cealta
    boolean automarcaj=Boolean.valueOf(AppUtils.lookupOrDefault("-automarcaj",args, "false")).booleanValue();
    TouchMain2.printReceipts=automarcaj;
    boolean deleteAllPlateau=Boolean.valueOf(AppUtils.lookupOrDefault("-deleteallplateau",args, "false")).booleanValue();
    TouchMain2.autoPrint=deleteAllPlateau;
  }

}
