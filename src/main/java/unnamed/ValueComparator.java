/*
 * Orders sale lines by ascending netAmount, using Double.compare.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    SaleLine sale1 = (SaleLine) a;
    SaleLine sale2 = (SaleLine) b;

    return Double.compare(sale1.netAmount, sale2.netAmount);
  }
}
