/*
 * Event listener that reloads the panel's clientiModel with the full client list from
 * ClientManager whenever onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;

public final class MonetarClientsReloader implements IntEventListener  {
   private MonetarReportPanel panel;

   public MonetarClientsReloader(MonetarReportPanel panel) {
      this.panel = panel;
   }
   public final void onEvent() {
      panel.clientiModel.setItems(ClientManager.getInstance().getAllClients());
   }
}
