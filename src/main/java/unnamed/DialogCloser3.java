/*
 * Adapts a JDialog to Clearable, so clear() disposes the wrapped dialog.
 */
package unnamed;

import javax.swing.JDialog;

final class DialogCloser3 implements Clearable {
  private JDialog dialog;

  DialogCloser3(JDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void clear() {
    dialog.dispose();
  }
}
