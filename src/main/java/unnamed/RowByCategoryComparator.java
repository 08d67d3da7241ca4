/*
 * Orders DocumentRow entries by category, ignoring case; both rows need non-null categories.
 */
package unnamed;

import java.util.Comparator;

public final class RowByCategoryComparator implements Comparator
{
  @Override
  public final int compare( Object x, Object y )
  {
    final DocumentRow a = (DocumentRow) x;
    final DocumentRow b = (DocumentRow) y;

    return a.category.compareToIgnoreCase( b.category );
  }
}
