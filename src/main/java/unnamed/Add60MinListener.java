/*
 * Adds sixty minutes to the owning TimerPanel's planned duration and, while that panel's timer
 * runs, moves the table's stop time later through its TableService.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class Add60MinListener
  implements ActionListener
{
  private TimerPanel owner;

  Add60MinListener(TimerPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // 60 * 60 * 1000 = 3,600,000 ms. Millisecond and minute totals grow together so they stay in
    // step.
    long l = 60 * 60 * 1000;
    this.owner.durataMillis += l;
    this.owner.durataMinutes += 60;
    this.owner.updateDurationLabel();
    if (this.owner.started)
    {
      // The service returns the new stop instant in epoch milliseconds, which replaces l and
      // becomes the hour:minute stop label.
      l = this.owner.logic.updateTime(this.owner.masa.tableId,
         60 * 60 * 1000);
      this.owner.stop.setText(DateFormats3.hourMinuteFormat
         .format(new Date(l)));
    }
  }
}
