/*
 * Resets the owning TimerPanel's duration and labels when its button fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetTimerListener
  implements ActionListener
{
  private TimerPanel owner;

  ResetTimerListener(TimerPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.owner.resetTimer();
  }
}
