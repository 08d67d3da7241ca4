/*
 * Orders DocumentRow entries by description, ignoring case; both rows need non-null descriptions.
 */
package unnamed;

import java.util.Comparator;

public final class RowByDescriptionComparator implements Comparator
{
  @Override
  public final int compare( Object x, Object y )
  {
    final DocumentRow a = (DocumentRow) x;
    final DocumentRow b = (DocumentRow) y;

    return a.description.compareToIgnoreCase( b.description );
  }
}
