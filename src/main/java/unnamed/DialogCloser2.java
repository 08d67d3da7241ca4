package unnamed;

import javax.swing.JDialog;

/**
 * Lets a panel of another package close the dialog that hosts it when it asks to be cleared.
 */
public final class DialogCloser2 implements Clearable {
  private JDialog dialog;

  public DialogCloser2(JDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void clear() {
    dialog.dispose();
  }
}
