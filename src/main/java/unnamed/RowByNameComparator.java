/*
 * Orders DocumentRow entries by name, ignoring case; both rows need non-null names.
 */
package unnamed;

import java.util.Comparator;

public final class RowByNameComparator implements Comparator
{
  @Override
  public final int compare( Object x, Object y )
  {
    final DocumentRow a = (DocumentRow) x;
    final DocumentRow b = (DocumentRow) y;

    return a.name.compareToIgnoreCase( b.name );
  }
}
