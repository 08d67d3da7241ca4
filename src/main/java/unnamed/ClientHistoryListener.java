/*
 * Opens a history dialog for the client selected in the editor, built from a ClientDetailsPanel
 * over the OrderManager singleton; when no client is selected it shows an error dialog instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.utils.Client;

final class ClientHistoryListener implements ActionListener
{
   private Component parentComponent;
   private HotelOrderPanel editor;

   ClientHistoryListener(HotelOrderPanel editor, Component parentComponent)
   {
      this.editor = editor;
      this.parentComponent = parentComponent;
   }

   @Override
   public final void actionPerformed(ActionEvent ae)
   {
      Client selClient = (Client)editor.clienti.getSelectedItem();
      if (selClient != null)
      {
         // The selected client is cast to ClientPersFizica, so this path expects the editor's
         // client combo to hold that type.
         ClientPersFizica fiz = (ClientPersFizica)selClient;
         ClientDetailsPanel panel = new ClientDetailsPanel(fiz, OrderManager.getInstance());
         JDialog dialog = LoggerFactory$1.getJDialog(panel, SwingUtils.mainFrame, "Istoric oaspete", 1.1);
         dialog.setVisible(true);
      }
      else
      {
         // The error is owned by parentComponent, while the history dialog is owned by
         // SwingUtils.mainFrame.
         LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
      }
   }
}
