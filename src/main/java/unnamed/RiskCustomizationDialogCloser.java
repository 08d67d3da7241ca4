/*
 * Package-private Clearable whose clear disposes the JDialog given at construction, handed to the
 * edit panel.
 */
package unnamed;

import javax.swing.JDialog;

final class RiskCustomizationDialogCloser implements Clearable {

  private JDialog dialog;


  RiskCustomizationDialogCloser(JDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void clear() {
    dialog.dispose();
  }
}
