/*
 * Refreshes a client combo each time it gains focus; either constructor captures the combo from a
 * HotelOrderPanel or a ReservationPanel, so one class serves both forms.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ClientsFocusListener implements FocusListener
{
   // the client combo of the form the listener serves
   private AutoCompleteComboBox clienti;

   ClientsFocusListener(HotelOrderPanel editor)
   {
      this.clienti = editor.clienti;
   }

   ClientsFocusListener(ReservationPanel editor)
   {
      this.clienti = editor.clienti;
   }

   @Override
   public final void focusGained(FocusEvent fe)
   {
      clienti.refresh();
   }

   @Override
   public final void focusLost(FocusEvent fe)
   {
   }
}
