/*
 * Registers the TouchMain5 class under the label Comenzi. On load it sets TouchMain2's location
 * list, section list and waitersEnabled from the command line, and touches no printing flags.
 */
package ro.ixsanix.restaurant.modules.touch5;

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
    v.add(new KeyValue("ro.ixsanix.restaurant.gui.touch5.TouchMain5","Comenzi"));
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
    // With -controller absent, the default true gives waitersEnabled false; -controller false
    // turns waiters on.
    boolean controller=Boolean.valueOf(AppUtils.lookupOrDefault("-controller",args, "true")).booleanValue();
    TouchMain2.waitersEnabled=!controller; //am luat in considerare ca "waitersEnabled" si "controller" sunt opuse, adica pt una trebuie true pentru cealta
  }

}
