/*
 * Stops the owning TimerPanel's timer when its button fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopTimerListener
  implements ActionListener
{
  private TimerPanel owner;

  StopTimerListener(TimerPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.owner.stopTimer();
  }
}
