package unnamed;

import java.util.Vector;

/**
 * Supplies IdentifiedItem records, either as the whole list or by index.
 */
public interface ClientManagerListener {
  Vector getItems();

  IdentifiedItem getRecordAt(int paramInt);
}
