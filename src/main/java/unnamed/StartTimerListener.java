/*
 * Starts the owning TimerPanel's timer by opening its table in TableService, then shows the
 * returned stop time.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartTimerListener
  implements ActionListener
{
  private TimerPanel owner;

  StartTimerListener(TimerPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    TimerPanel panel = this.owner;
    // The panel itself is passed to openTable along with the table id, the planned duration and
    // the current time. The stop instant comes back in epoch milliseconds.
    long stopMillis = panel.logic.openTable(panel.masa.tableId, panel.durataMillis, System.currentTimeMillis(), panel);
    // currentTimeMillis is read again here, so the shown start can trail the time given to
    // openTable by a few milliseconds.
    panel.startTimer(System.currentTimeMillis(), panel.durataMillis, stopMillis);
  }
}
