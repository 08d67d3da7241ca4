/*
 * Button handler for one option: it stores that option as the dialog's selected value, then
 * disposes the dialog. One listener is created per option button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionClickListener implements ActionListener {
  private OptionDialog dialog;
  private Object value;
  OptionClickListener(OptionDialog inDialog, Object inValue)
  {
    this.dialog = inDialog;
    this.value = inValue;
  }

  public final void actionPerformed(ActionEvent actionEvent) {
    this.dialog.selected=this.value;
    this.dialog.dispose();
  }
}
