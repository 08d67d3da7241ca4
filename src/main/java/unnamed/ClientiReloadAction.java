/*
 * Each onEvent call replaces the items of the report's clientiModel with ClientManager's current
 * list of legal-entity clients, fetched anew every time.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class ClientiReloadAction implements IntEventListener
{

   @Override
   public final void onEvent()
   {
      report.clientiModel.setItems(ClientManager.getInstance().getJuridiceClients());
   }

   public ClientiReloadAction(PersJuridicaReport clientiModel)
   {
      report = clientiModel;
   }

   private PersJuridicaReport report;

}
