/*
 * On each event, reloads the form's agent combo model with the juridice clients from the
 * ClientManager singleton.
 */
package unnamed;

final class AgentsComboRefresher implements IntEventListener
{
   private ReservationPanel form;

   AgentsComboRefresher(ReservationPanel form)
   {
      this.form = form;
   }

   @Override
   public final void onEvent()
   {
      form.agentiiComboModel.setItems(ClientManager.getInstance().getJuridiceClients());
   }
}
