/*
 * Orders any two objects by their toString() text, ignoring letter case.
 */
package unnamed;

import java.util.Comparator;

final class CaseInsensitiveStringComparator
  implements Comparator
{
  @Override
  public final int compare(Object first, Object second)
  {
    return first.toString().compareToIgnoreCase(second.toString());
  }
}
