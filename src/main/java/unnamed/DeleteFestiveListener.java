/*
 * Deletes the festive event of one report row after the user confirms, shows a success dialog,
 * then hides the popup and reloads the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.festive.FestiveReport;

final class DeleteFestiveListener implements ActionListener {
   private JPopupMenu menu;
   private FestiveReportMouseListener mouseListener;
   private FestiveReportRow row;

   DeleteFestiveListener(FestiveReportMouseListener mouseListener, JPopupMenu menu, FestiveReportRow row) {
      this.mouseListener = mouseListener;
      this.row = row;
      this.menu = menu;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      if(LoggerFactory$1.confirmDialog(FestiveReport.getDialogParent(this.mouseListener.report), "Stergem acest eveniment", InterfaceStrings.confirmare)) {
         // Deletion goes by the row's id through the FestiveReportService singleton.
         FestiveReportService.getInstance().deleteFestive(this.row.id);
         LoggerFactory$1.okDialog(FestiveReport.getDialogParent(this.mouseListener.report), "Operatie efectuata", InterfaceStrings.succes);
      }

      // The menu is hidden and the report reloaded even when the user declines the confirmation.
      this.menu.setVisible(false);
      this.mouseListener.report.reload();
   }
}
