/*
 * Orders products by a Double score taken from the shared map, larger scores first, with ties
 * broken by name ignoring case.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

import ro.ixsanix.nomenclatura.Product;

/**
 * Sorts products by their Double in the map, highest first; every compared product needs an entry.
 */
final class ProductScoreComparator
  implements Comparator
{
  private Map values;

  ProductScoreComparator(Map values)
  {
    this.values = values;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    Product product1 = (Product)first;
    Product product2 = (Product)second;
    // A product with no entry makes get return null, and unboxing that null throws
    // NullPointerException.
    double value1 = ((Double)this.values.get(product1)).doubleValue();
    double difference;
    // higher values first, then by name
    if ((difference = ((Double)this.values.get(product2)).doubleValue() - value1) != 0.0D)
      return difference > 0.0D ? 1 : -1;
    return product1.getName().compareToIgnoreCase(product2.getName());
  }
}
