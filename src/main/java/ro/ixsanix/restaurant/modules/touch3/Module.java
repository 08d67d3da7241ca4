/*
 * Registers the TouchMain3 class under the label Touch. On load it writes the shared location
 * list, section list and waitersEnabled flag into static fields of TouchMain2, the same fields the
 * other touch modules write.
 */
package ro.ixsanix.restaurant.modules.touch3;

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
    Vector row = new Vector();
    row.add(new KeyValue("ro.ixsanix.restaurant.gui.touch3.TouchMain3", "Touch"));
    return row;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    String locatieString = AppUtils.lookupOrDefault("-locations", args, "");
    Vector locationList = NumberParser.split(locatieString, ',');
    String sectiiString = AppUtils.lookupOrDefault("-sectii", args, "");
    Vector sectiiList = NumberParser.split(sectiiString, ',');
    TouchMain2.locationList = locationList;
    TouchMain2.orderCategories = sectiiList;
    // The -controller option defaults to true, so with no option waitersEnabled ends up false.
    // Only a value equal to true, ignoring case, counts as true.
    boolean publicPad = Boolean.valueOf(AppUtils.lookupOrDefault("-controller", args, "true")).booleanValue();
    TouchMain2.waitersEnabled = !publicPad; // am luat in considerare ca
    // "waitersEnabled" si
    // "controller" sunt opuse, adica
    // pt una trebuie true pentru cealta
  }
}
