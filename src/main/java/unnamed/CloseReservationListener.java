/*
 * Action listener that disposes the form's parent window directly; nothing in the form is read or
 * reset first.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the reservation dialog without saving anything.
 */
final class CloseReservationListener implements ActionListener
{
   private ReservationPanel form;

   CloseReservationListener(ReservationPanel form)
   {
      this.form = form;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      form.parent.dispose();
   }
}
