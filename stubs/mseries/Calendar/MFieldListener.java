/*
 * Stand-in for the MSeries field focus listener (an outside Swing library).
 */
package mseries.Calendar;

import java.awt.event.FocusEvent;

public interface MFieldListener {
  void fieldEntered(FocusEvent event);

  void fieldExited(FocusEvent event);
}
