/*
 * Handles a click on one SelectionDialog button by storing that button's payment type in the
 * dialog's selected field and then disposing the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooserButtonListener implements ActionListener {
  private PaymentType paymentType;
  private SelectionDialog dialog;

  ChooserButtonListener(SelectionDialog dialog, PaymentType paymentType) {
    this.dialog = dialog;
    this.paymentType = paymentType;
  }

  public final void actionPerformed(ActionEvent e) {
    this.dialog.selected = this.paymentType;
    this.dialog.dispose();
  }
}
