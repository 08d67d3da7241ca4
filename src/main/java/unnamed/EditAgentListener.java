/*
 * Opens the client edit dialog on the agent selected in the editor, then reads the client id the
 * dialog reports and, when a client with that id is found, selects it in the agent combo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class EditAgentListener implements ActionListener
{
   private AddEditPanelFactory panelFactory;
   private HotelOrderPanel editor;

   EditAgentListener(HotelOrderPanel editor, AddEditPanelFactory panelFactory)
   {
      this.editor = editor;
      this.panelFactory = panelFactory;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      if (LoggerFactory$1.anythingButAllSelected(editor.agentii))
      {
         // collect current selection so we know what to show as the initial value
         //
         Client cUI = (Client)editor.agentii.getSelectedItem();

         // The true flag matches the one NewAgentListener passes for the agent combo, while
         // EditClientListener passes false.
         ClientEditDialog dialog = new ClientEditDialog(SwingUtils.mainFrame, ClientManager.getInstance(), cUI, true, panelFactory);
         int newIdReal = dialog.clientId;

         Client c = ClientManager.getInstance().getClientQuietly(newIdReal);
         // A null from getClientQuietly leaves the current selection as it was.
         if (c != null)
            editor.agentii.setSelectedItem(c);
      }
   }
}
