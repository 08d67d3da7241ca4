/*
 * Prints each change event to standard output, prefixed with "data : ".
 */
package unnamed;

import mseries.ui.MChangeEvent;
import mseries.ui.MChangeListener;

public final class ChangeLogger implements MChangeListener {
  public void valueChanged(MChangeEvent evt) {
    System.out.println("data : " + evt);
  }
}
