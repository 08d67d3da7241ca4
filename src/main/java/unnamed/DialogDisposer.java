/*
 * Wraps a JDialog as a Clearable so that calling clear disposes that dialog.
 */
package unnamed;

import javax.swing.JDialog;

public final class DialogDisposer implements Clearable {

  private JDialog dialog;


  public DialogDisposer(JDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void clear() {
    dialog.dispose();
  }

}
