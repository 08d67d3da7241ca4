/*
 * Orders sale lines by getTypeName, ignoring case, so "a" and "A" compare equal.
 */
package unnamed;

import java.util.Comparator;

public final class DisplayNameComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    SaleLine sale1 = (SaleLine) a;
    SaleLine sale2 = (SaleLine) b;

    return sale1.getTypeName().compareToIgnoreCase(sale2.getTypeName());
  }
}
