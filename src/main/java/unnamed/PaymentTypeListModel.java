/*
 * Exposes items, indexed access to them, and listener registration by code.
 */
package unnamed;

import java.util.Vector;

public interface PaymentTypeListModel {
  Vector getItems();

  ComboItem getItemAt(int index);

  void addListener(IntEventListener listener, int code);
}
