/*
 * Orders sale lines by ascending getCashTotalSum, using Double.compare.
 */
package unnamed;

import java.util.Comparator;

public final class PartialTotalComparator implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    SaleLine sale1 = (SaleLine) a;
    SaleLine sale2 = (SaleLine) b;

    return Double.compare(sale1.getCashTotalSum(), sale2.getCashTotalSum());
  }
}
