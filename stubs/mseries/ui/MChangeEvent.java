/*
 * Stand-in for the MSeries change event (an outside Swing library): the field whose value changed.
 */
package mseries.ui;

import java.util.EventObject;

public class MChangeEvent extends EventObject {
  public MChangeEvent(Object source) {
    super(source);
  }
}
