/*
 * Data source that answers every field lookup with null, whatever the key or criteria.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.docgen.DocGenDataSource;

final class EmptyDocGenDataSource implements DocGenDataSource
{
  @Override
  public final Object getValueForField(String key, Hashtable criteria)
  {
    return null;
  }
}
