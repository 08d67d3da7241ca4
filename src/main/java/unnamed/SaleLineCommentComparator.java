/*
 * Uses compareToIgnoreCase on comment, so "b" and "B" compare equal; a null comment throws.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders sale lines by comment, ignoring case.
 */
public final class SaleLineCommentComparator implements Comparator {

  @Override
  public int compare(Object a, Object b) {
    SaleLine sale1 = (SaleLine) a;
    SaleLine sale2 = (SaleLine) b;

    return sale1.comment.compareToIgnoreCase(sale2.comment);
  }
}
