/*
 * Opens a report row for editing: hides the popup first, then has the report's editor panel load
 * the row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.festive.FestiveReport;

final class EditFestiveListener implements ActionListener {
   private JPopupMenu menu;
   private FestiveReportRow reportRow;
   private FestiveReportMouseListener mouseListener;

   EditFestiveListener(FestiveReportMouseListener mouseListener, JPopupMenu menu, FestiveReportRow reportRow) {
      this.mouseListener = mouseListener;
      this.menu = menu;
      this.reportRow = reportRow;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      this.menu.setVisible(false);
      // reportRow is the row captured when the popup was opened, not read again from the report.
      FestiveReport.getEditorPanel(this.mouseListener.report).loadRow(this.reportRow);
   }
}
