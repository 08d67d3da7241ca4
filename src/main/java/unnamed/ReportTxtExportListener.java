/*
 * Same flow as the phone export but through getClientCodes: a save dialog picks the file, a null
 * path skips the export and the message, and the popup menu is hidden afterwards in every case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

/**
 * Listener that exports the selected partners into a TXT file
 */
final class ReportTxtExportListener implements ActionListener
{
   ReportTxtExportListener(PersJuridicaPopupListener v, JPopupMenu menu)
   {
      this.v = v;
      this.menu = menu;
   }

   @Override
   public final void actionPerformed(ActionEvent e)
   {
      String fname;
      if ((fname = LoggerFactory$1.getSaveDialogLocation(v.component, InterfaceStrings.alegetiFisierulDestinatie, "txt"))
            != null)
      {
         // Only the partners currently in the report's selected set are passed, and an empty
         // selection is passed as it is.
         ClientManager.getInstance().getClientCodes(fname,
               PersJuridicaReport.getSelectedPartners(v.report));
         LoggerFactory$1.okDialog(v.component, "Export efectuat", InterfaceStrings.succes);
      }
      menu.setVisible(false);
   }

   private PersJuridicaPopupListener v;
   private JPopupMenu menu;

}
