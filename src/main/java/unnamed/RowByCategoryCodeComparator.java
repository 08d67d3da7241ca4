/*
 * Orders DocumentRow entries by category code, ignoring case; both rows need non-null codes.
 */
package unnamed;

import java.util.Comparator;

public final class RowByCategoryCodeComparator implements Comparator
{
  @Override
  public final int compare( Object x, Object y )
  {
    final DocumentRow a = (DocumentRow) x;
    final DocumentRow b = (DocumentRow) y;

    return a.categoryCode.compareToIgnoreCase( b.categoryCode );
  }
}
