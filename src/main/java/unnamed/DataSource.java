/*
 * Declares getRows and loadRows, which takes row type names and a filter table.
 */
package unnamed;

import java.util.Collection;
import java.util.Hashtable;

public interface DataSource {
  Collection getRows();

  void loadRows(String[] rowTypes, Hashtable filters);
}
