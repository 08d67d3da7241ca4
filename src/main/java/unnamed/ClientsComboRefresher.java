/*
 * On each event, reloads the form's client combo model with the list from
 * ClientManager.getFizeClientsRefreshed().
 */
package unnamed;

final class ClientsComboRefresher implements IntEventListener
{
   private ReservationPanel form;

   ClientsComboRefresher(ReservationPanel form)
   {
      this.form = form;
   }

   @Override
   public final void onEvent()
   {
      form.clientsComboModel.setItems(ClientManager.getInstance().getFizeClientsRefreshed());
   }
}
