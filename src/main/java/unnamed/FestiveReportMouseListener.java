/*
 * Shows a context menu for the festive report row under the pointer, with delete, edit and three
 * table exports. The row is taken by index from the report's row vector. Each action gets the
 * popup so it can hide it, and delete, edit and the first export also reach back to the report
 * through this listener's report field.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.festive.FestiveReport;

public final class FestiveReportMouseListener implements MouseListener {
   final FestiveReport report;

   public FestiveReportMouseListener(FestiveReport report) {
      this.report = report;
   }

   @Override
   public final void mouseClicked(MouseEvent e) {
   }

   @Override
   public final void mouseEntered(MouseEvent e) {
   }

   @Override
   public final void mouseExited(MouseEvent e) {
   }

   @Override
   public final void mousePressed(MouseEvent e) {
      // ignore presses of the first mouse button
      if((e.getModifiers() & InputEvent.BUTTON1_MASK) <= 0) {
         int row;
         if((row = ((JTable)e.getSource()).rowAtPoint(e.getPoint())) != -1) {
            // The table row index is used directly as an index into the report's rows.
            FestiveReportRow fr = (FestiveReportRow)FestiveReport.getRows(this.report).elementAt(row);
            JPopupMenu popup = new JPopupMenu();
            JMenuItem delete = new JMenuItem(InterfaceStrings.sterge);
            JMenuItem edit = new JMenuItem(InterfaceStrings.modifica);
            JMenuItem export1 = new JMenuItem("Tabel 1");
            JMenuItem export2 = new JMenuItem("Tabel 2");
            JMenuItem export3 = new JMenuItem("Tabel 3");
            popup.add(delete);
            popup.add(edit);
            popup.add(export1);
            popup.add(export2);
            popup.add(export3);
            delete.addActionListener(new DeleteFestiveListener(this, popup, fr));
            edit.addActionListener(new EditFestiveListener(this, popup, fr));
            export1.addActionListener(new ReportTable1Action(this, popup, fr));
            export2.addActionListener(new ReportTable2Action(popup, fr));
            export3.addActionListener(new ReportTable3Action(popup, fr));
            // The popup is invoked on the report's table but shown on the component that received
            // the press, at the press point.
            popup.setInvoker(FestiveReport.getTable(this.report));
            popup.show(e.getComponent(), e.getX(), e.getY());
         }
      }
   }

   @Override
   public final void mouseReleased(MouseEvent e) {
   }
}
