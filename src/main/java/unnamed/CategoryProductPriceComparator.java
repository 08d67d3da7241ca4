/*
 * Orders SalesLine rows by category, then by product name, both without regard to case, and only
 * when category and name are equal by unit price.
 */
package unnamed;

import java.util.Comparator;

final class CategoryProductPriceComparator
  implements Comparator {

  @Override
  public final int compare(Object o, Object o1) {
    SalesLine first = (SalesLine)o;
    SalesLine second = (SalesLine)o1;
    if (first.category.equalsIgnoreCase(second.category)) {
        if (first.productName.equalsIgnoreCase(second.productName)) {
            return (int)(first.unitPrice - second.unitPrice);
        } else {
            return first.productName.compareToIgnoreCase(second.productName);
        }
    } else {
        return first.category.compareToIgnoreCase(second.category);
    }
  }
}
