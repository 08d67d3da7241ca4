/*
 * On every event, replaces the panel's client combo items with all clients from the ClientManager
 * singleton, the same work RefreshClientsListener does on refresh.
 */
package unnamed;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

/**
 * A task for refreshing the client list
 */
public final class RefreshClientsTask implements IntEventListener {
   private RaportIesiriPanel panel;

   public RefreshClientsTask(RaportIesiriPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onEvent() {
      this.panel.clientiComboModel.setItems(ClientManager.getInstance().getAllClients());
   }
}
