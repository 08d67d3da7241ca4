/*
 * Orders DocumentRow entries by unit, ignoring case; both rows need non-null units.
 */
package unnamed;

import java.util.Comparator;

public final class RowByUnitComparator implements Comparator
{
  @Override
  public final int compare( Object x, Object y )
  {
    final DocumentRow a = (DocumentRow) x;
    final DocumentRow b = (DocumentRow) y;

    return a.unit.compareToIgnoreCase( b.unit );
  }
}
