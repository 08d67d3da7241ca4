/*
 * Registers the TouchMain4 class under the label Touch. loadRows sets only the location list,
 * section list and waitersEnabled in TouchMain2, leaving that class's other static flags as
 * earlier modules set them.
 */
package ro.ixsanix.restaurant.modules.touch4;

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
    row.add(new KeyValue("ro.ixsanix.restaurant.gui.touch4.TouchMain4", "Touch"));
    return row;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    String locatieString = AppUtils.lookupOrDefault("-locations", args, "");
    // The comma-split Vector is assigned directly to TouchMain2, so later changes to it are seen
    // there too.
    Vector locationList = NumberParser.split(locatieString, ',');
    String sectiiString = AppUtils.lookupOrDefault("-sectii", args, "");
    Vector sectiiList = NumberParser.split(sectiiString, ',');
    TouchMain2.locationList = locationList;
    TouchMain2.orderCategories = sectiiList;
    boolean publicPad = Boolean.valueOf(AppUtils.lookupOrDefault("-controller", args, "true")).booleanValue();
    TouchMain2.waitersEnabled = !publicPad; // am luat in considerare ca
    // "waitersEnabled" si
    // "controller" sunt opuse, adica
    // pt una trebuie true pentru cealta
  }

}
