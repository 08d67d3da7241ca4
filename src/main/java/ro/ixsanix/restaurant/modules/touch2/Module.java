/*
 * Registers the TouchMain2 screen under the label Touch. On load it copies command-line options
 * into static fields of TouchMain2: the locations and sections as comma-split lists, then three
 * boolean flags. The other touch modules write the same static fields, so if several load, the
 * last call's values remain.
 */
package ro.ixsanix.restaurant.modules.touch2;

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
    // A single KeyValue pairs the screen's class name with its display label.
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.touch2.TouchMain2", "Touch"));
    return v;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    String locatieString = AppUtils.lookupOrDefault("-locations", args, "");
    // An absent -locations option falls back to the empty string before splitting.
    Vector locationList = NumberParser.split(locatieString, ',');
    String sectiiString = AppUtils.lookupOrDefault("-sectii", args, "");
    Vector sectiiList = NumberParser.split(sectiiString, ',');
    TouchMain2.locationList = locationList;
    TouchMain2.orderCategories = sectiiList;
    // Boolean.valueOf gives true only for "true" in any letter case, so a misspelt value reads as
    // false. For example, a -controller value of no gives waitersEnabled true.
    boolean controller = Boolean.valueOf(AppUtils.lookupOrDefault("-controller", args, "true")).booleanValue();
    TouchMain2.waitersEnabled = !controller; // am luat in considerare ca
                                             // "waitersEnabled" si
                                             // "controller" sunt opuse, adica
                                             // pt una trebuie true pentru cealta
    boolean automarcaj = Boolean.valueOf(AppUtils.lookupOrDefault("-automarcaj", args, "false")).booleanValue();
    // -automarcaj sets printReceipts and -deleteallplateau sets autoPrint, and each defaults to
    // false.
    TouchMain2.printReceipts = automarcaj;
    boolean deleteAllPlateau = Boolean.valueOf(AppUtils.lookupOrDefault("-deleteallplateau", args, "false")).booleanValue();
    TouchMain2.autoPrint = deleteAllPlateau;

  }

}
