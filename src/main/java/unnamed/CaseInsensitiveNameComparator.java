/*
 * Orders pricing entries alphabetically by name, ignoring case, so "Milk" and "milk" compare as
 * equal; both arguments must be ProductPricing.
 */
package unnamed;

import java.util.Comparator;

final class CaseInsensitiveNameComparator
  implements Comparator {

  @Override
  public final int compare(Object o, Object o1) {
    ProductPricing supplierproductpricing = (ProductPricing)o;
    ProductPricing supplierproductpricing2 = (ProductPricing)o1;
    return supplierproductpricing.name.compareToIgnoreCase(supplierproductpricing2.name);
  }
}
