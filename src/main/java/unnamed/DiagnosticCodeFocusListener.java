/*
 * When the diagnostic code field loses focus, looks the typed code up through ClinicaManager and
 * copies the match's label into the diagnostic name field.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class DiagnosticCodeFocusListener
  implements FocusListener
{
  private TicketReferralForm form;
  
  DiagnosticCodeFocusListener(TicketReferralForm form)
  {
    this.form = form;
  }
  
  @Override
  public final void focusLost(FocusEvent event)
  {
    Diagnostic code;
    // An unknown code leaves the name field untouched, so a manually typed name stays.
    if ((code = ClinicaManager.getInstance().findByName(this.form.codDiagnostic.getText())) != null) {
      this.form.denDiagnostic.setText(code.label);
    }
  }
  
  @Override
  public final void focusGained(FocusEvent event) {}
}
