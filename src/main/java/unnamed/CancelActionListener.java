/*
 * Cancel handler for the ticket form: clears the form's save flag so the opener discards the
 * input, then closes the dialog if one is attached.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//on ticket panel
final class CancelActionListener
  implements ActionListener
{
  private TicketReferralForm form;
  
  CancelActionListener(TicketReferralForm f)
  {
    this.form = f;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    this.form.save = false;
    if (this.form.dialog != null) {
      this.form.dialog.dispose();
    }
  }
}
