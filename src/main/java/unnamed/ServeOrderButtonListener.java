/*
 * Stores the code of the chosen serving-order entry in the dialog's idServire and disposes the
 * dialog. The public field keeps the value after the dialog closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServeOrderButtonListener implements ActionListener
{
  private CodeDescriptionPair item;
  private ServeOrderDialog dialog;

  ServeOrderButtonListener(ServeOrderDialog dialog, CodeDescriptionPair item)
  {
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    final ServeOrderDialog dialog = this.dialog;
    dialog.idServire = item.code;
    dialog.dispose();
  }
}
