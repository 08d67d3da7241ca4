/*
 * Comparator that delegates entirely to ProductCatalog.compareByName.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders entries by name through ProductCatalog.compareByName.
 */
final class CategoryNameComparator
  implements Comparator
{
  @Override
  public final int compare(Object first, Object second)
  {
    return ProductCatalog.compareByName(first, second);
  }
}
