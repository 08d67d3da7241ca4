/*
 * Opens the client edit dialog on the client selected in the editor, then reads the client id the
 * dialog reports and, when a client with that id is found, selects it in the client combo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class EditClientListener implements ActionListener
{
   private AddEditPanelFactory panelFactory;
   private HotelOrderPanel editor;

   EditClientListener(HotelOrderPanel editor, AddEditPanelFactory panelFactory)
   {
      this.editor = editor;
      this.panelFactory = panelFactory;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      if (LoggerFactory$1.anythingButAllSelected(editor.clienti))
      {
         // collect current selection so we know what to show as the initial value
         //
         Client cUI = (Client)editor.clienti.getSelectedItem();

         // The false flag matches the client combo, while the agent listeners pass true for the
         // same dialog.
         ClientEditDialog dialog = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), cUI, false, panelFactory);
         int newIdReal = dialog.clientId;

         Client c = ClientManager.getInstance().getClientQuietly(newIdReal);
         // A null from getClientQuietly leaves the current selection as it was.
         if (c != null)
            editor.clienti.setSelectedItem(c);
      }
   }
}
