/*
 * Selects the whole table-name field of the owning TimerPanel whenever it gains focus, so typing
 * replaces the old name.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class MasaLabelFocusListener
  implements FocusListener
{
  private TimerPanel owner;

  MasaLabelFocusListener(TimerPanel panel)
  {
    this.owner = panel;
  }

  @Override
  public final void focusLost(FocusEvent event)
  {
  }

  @Override
  public final void focusGained(FocusEvent event)
  {
    this.owner.masaLabel.setSelectionStart(0);
    this.owner.masaLabel.setSelectionEnd(this.owner.masaLabel.getText().length());
  }
}
