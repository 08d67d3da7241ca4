/*
 * Comparator that delegates to ProductCatalog.compareByOrder.
 */
package unnamed;

import java.util.Comparator;

final class ReverseOrderComparator
  implements Comparator
{
  @Override
  public final int compare(Object first, Object second)
  {
    return ProductCatalog.compareByOrder(first, second);
  }
}
