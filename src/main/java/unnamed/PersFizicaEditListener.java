/*
 * Row-selection listener that loads the chosen record into a PersFizicaAddEditPanel and then
 * brings that panel's tab forward in the EasySellClientiPanel; change notifications are ignored.
 */
package unnamed;

import ro.ixsanix.clienti.gui.EasySellClientiPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

public final class PersFizicaEditListener implements RowSelectionListener {
  private PersFizicaAddEditPanel editPanel;
  private EasySellClientiPanel panel;

  public PersFizicaEditListener(EasySellClientiPanel easyPanel, PersFizicaAddEditPanel editPanel) {
    this.panel = easyPanel;
    this.editPanel = editPanel;
  }

  @Override
  public final void onSelected(Object saved) {
    // Loading comes before the tab switch, so the panel is already filled when it becomes visible.
    editPanel.loadSelection(saved);
    EasySellClientiPanel.getTabbedPane(panel).setSelectedComponent(editPanel);
  }

  @Override
  public final void onChanged(Object newObj, Object oldObj, int replaceAt) {
  }
}
