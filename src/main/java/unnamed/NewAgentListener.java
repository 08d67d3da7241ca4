/*
 * Opens the client edit dialog with no existing client, then selects in the editor's agent combo
 * the client whose id the dialog left in clientId, if that lookup finds one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class NewAgentListener implements ActionListener
{
   private AddEditPanelFactory panelFactory;
   private HotelOrderPanel editor;

   NewAgentListener(HotelOrderPanel editor, AddEditPanelFactory panelFactory)
   {
      this.editor = editor;
      this.panelFactory = panelFactory;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      ClientEditDialog dialog = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), null, true, panelFactory);
      int newIdReal = dialog.clientId;

      Client c = ClientManager.getInstance().getClientQuietly(newIdReal);
      if (c != null)
         editor.agentii.setSelectedItem(c);
   }
}
