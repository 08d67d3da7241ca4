/*
 * On each event, reloads the report's clientiModel with the legal-entity clients returned by the
 * shared ClientManager instance, replacing its previous items.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class ClientiRefreshAction implements IntEventListener
{

   @Override
   public final void onEvent()
   {
      report.clientiModel.setItems(ClientManager.getInstance().getJuridiceClients());
   }

   public ClientiRefreshAction(PersJuridicaReport clientiModel)
   {
      report = clientiModel;
   }

   private PersJuridicaReport report;
}
