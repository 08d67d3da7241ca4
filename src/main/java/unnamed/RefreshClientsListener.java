/*
 * Refreshable that replaces the panel's client combo items with the full list from ClientManager.
 * It does the same work as RefreshClientsTask.
 */
package unnamed;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

public final class RefreshClientsListener implements Refreshable {
   private RaportIesiriPanel panel;

   public RefreshClientsListener(RaportIesiriPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void refresh() {
      this.panel.clientiComboModel.setItems(ClientManager.getInstance().getAllClients());
   }
}
