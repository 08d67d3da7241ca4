/*
 * Opens the client edit dialog for a new client. After the dialog returns, it looks up the
 * resulting id and selects that client in the hotel order's combo.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

/**
 * Creates a person client and selects it if the dialog produced one.
 */
final class HotelNewClientListener implements ActionListener
{
   private AddEditPanelFactory panelFactory;
   private HotelOrderPanel editor;

   HotelNewClientListener(HotelOrderPanel editor, AddEditPanelFactory panelFactory)
   {
      this.editor = editor;
      this.panelFactory = panelFactory;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      // creeaza un client nou
      //
      ClientEditDialog dialog = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, false, panelFactory);
      int newIdReal = dialog.clientId;

      // When no client is found for the id, the selection is left unchanged.
      Client c = ClientManager.getInstance().getClientQuietly(newIdReal);
      if (c != null)
         editor.clienti.setSelectedItem(c);
   }
}
