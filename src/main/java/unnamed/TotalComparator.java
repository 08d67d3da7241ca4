/*
 * Orders sale lines by ascending getCardTotalSum, using Double.compare.
 */
package unnamed;

import java.util.Comparator;

public final class TotalComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    SaleLine sale1 = (SaleLine) a;
    SaleLine sale2 = (SaleLine) b;

    return Double.compare(sale1.getCardTotalSum(), sale2.getCardTotalSum());
  }
}
