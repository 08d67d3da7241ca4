/*
 * Orders sale lines by ascending taxAmount using Double.compare, which puts NaN after every
 * number.
 */
package unnamed;

import java.util.Comparator;

public final class CodeComparator implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    SaleLine line1 = (SaleLine) a;
    SaleLine line2 = (SaleLine) b;

    return Double.compare(line1.taxAmount, line2.taxAmount);
  }
}
