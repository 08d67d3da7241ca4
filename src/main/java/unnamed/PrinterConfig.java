/*
 * Holds one printer's settings: its name, class name, type and database id. It also has three
 * tables whose keys mark which report pairs, single categories and group ids are routed to it.
 * Only the keys are checked here; the values are never read.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import ro.ixsanix.print.AbstractPrinter;

public final class PrinterConfig {
  public String printerName;
  public String className;
  public AbstractPrinter printerType;
  public int id;
  public Hashtable pairs = new Hashtable();
  public Hashtable singles = new Hashtable();
  public Hashtable groupIds = new Hashtable();


  public final boolean hasPair(int group, int category) {
    // A pair is present when pairs holds a non-null value under the key that ReportPrinter.pairKey
    // builds; hasSingle does the same with singleKey.
    final String strKey = ReportPrinter.pairKey(group, category);
    if (pairs.get(strKey) != null) {
      return true;
    }
    return false;
  }

  public final boolean hasSingle(int category) {
    final String strKey = ReportPrinter.singleKey(category);
    if (singles.get(strKey) != null) {
      return true;
    }
    return false;
  }

  /**
   * Scans every key and compares int values, so each key must be an Integer or a
   * ClassCastException is thrown.
   */
  public final boolean hasGroup(int groupId) {
    final Set set = groupIds.keySet();
    for (Iterator iterator = set.iterator(); iterator.hasNext();) {
      final Integer group = (Integer) iterator.next();
      if (group.intValue() == groupId) {
        return true;
      }
    }
    return false;
  }


  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("name=").append(printerName).append(" , classname = ")
      .append(className).append(" , printerType = ").append(printerType)
      .append(" id = ").append(id);
    return sb.toString();
  }
}
