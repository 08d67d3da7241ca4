/*
 * Selection listener of the clients screen that loads the chosen or changed object into the
 * juridic add/edit panel. It then brings that panel's tab to the front.
 */
package unnamed;

import ro.ixsanix.clienti.gui.ClientiPanel;

/**
 * Shows a saved object in the juridic add/edit tab and switches to that tab.
 */
public final class PersJuridicaEditListener implements RowSelectionListener {
  private ClientiPanel panel;

  public PersJuridicaEditListener(ClientiPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onSelected(Object obj) {
    // Loads the object before switching tabs so the tab appears already filled.
    ClientiPanel.getJuridicAddEdit(panel).setEditedObject(obj);
    ClientiPanel.getTabbedPane(panel).setSelectedComponent(ClientiPanel.getJuridicAddEdit(panel));
  }

  @Override
  public final void onChanged(Object newObj, Object oldObj, int replaceAt) {
    // After a change, the new object is shown; the old object and the index it replaced are not
    // used.
    ClientiPanel.getJuridicAddEdit(panel).setEditedObject(newObj);
    ClientiPanel.getTabbedPane(panel).setSelectedComponent(ClientiPanel.getJuridicAddEdit(panel));
  }
}
