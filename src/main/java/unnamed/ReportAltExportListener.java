/*
 * Asks for a destination txt file through a save dialog. When a path comes back, it passes that
 * path and the report's selected partners to ClientManager.getClientPhones and shows a success
 * message. The popup menu is hidden in every case, including when no file is chosen.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class ReportAltExportListener implements ActionListener
{

   @Override
   public final void actionPerformed(ActionEvent e)
   {
      String fname;
      if ((fname = LoggerFactory$1.getSaveDialogLocation(v.component, InterfaceStrings.alegetiFisierulDestinatie, "txt"))
            != null)
      {
         ClientManager.getInstance().getClientPhones(fname,
               PersJuridicaReport.getSelectedPartners(v.report));
         LoggerFactory$1.okDialog(v.component, "Export efectuat", InterfaceStrings.succes);
      }
      menu.setVisible(false);
   }

   ReportAltExportListener(PersJuridicaPopupListener v, JPopupMenu menu)
   {
      this.v = v;
      this.menu = menu;
   }

   private PersJuridicaPopupListener v;
   private JPopupMenu menu;

}
