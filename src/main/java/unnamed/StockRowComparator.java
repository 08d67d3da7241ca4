package unnamed;

import java.util.Comparator;

final class StockRowComparator
  implements Comparator {

  @Override
  public final int compare(Object o, Object o1) {
    SalesLine nodaverage1 = (SalesLine)o;
    SalesLine nodaverage3 = (SalesLine)o1;
    if (nodaverage1.category.equalsIgnoreCase(nodaverage3.category)) {
        if (nodaverage1.productName.equalsIgnoreCase(nodaverage3.productName)) {
            return (int)(nodaverage1.unitPrice - nodaverage3.unitPrice);
        } else {
            return nodaverage1.productName.compareToIgnoreCase(nodaverage3.productName);
        }
    } else {
        return nodaverage1.category.compareToIgnoreCase(nodaverage3.category);
    }
  }
}
