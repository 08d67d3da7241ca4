/*
 * Closes the dialog that holds a groups selector panel by disposing it, without the markSaved call
 * that the save listener makes first.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.config.gui.GroupsSelectorPanel;

public final class CancelListener implements ActionListener {

  private GroupsSelectorPanel panel;

  public CancelListener(final GroupsSelectorPanel newPanel) {
    super();
    panel = newPanel;

  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    GroupsSelectorPanel.getParentDialog(panel).dispose();

  }
}
