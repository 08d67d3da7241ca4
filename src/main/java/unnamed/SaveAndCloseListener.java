/*
 * Marks the groups selector panel as saved and then closes its dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.config.gui.GroupsSelectorPanel;

public final class SaveAndCloseListener implements ActionListener {
  private GroupsSelectorPanel panel;

  public SaveAndCloseListener(final GroupsSelectorPanel newPanel) {
    super();
    panel = newPanel;

  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // GroupAssignAction reads isSaved after setVisible returns, so the flag is set here before the
    // dialog is disposed.
    GroupsSelectorPanel.markSaved(panel);
    GroupsSelectorPanel.getParentDialog(panel).dispose();

  }
}
