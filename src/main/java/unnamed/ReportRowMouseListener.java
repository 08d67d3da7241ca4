/*
 * Mouse handler for the AdaosReportPanel table. A left-button press toggles the clicked
 * ProductPricing's promoted flag and keeps the panel's selected-items collection and count label
 * in step with it. Any other button shows a one-item menu whose StockCheckAction uses parentPanel
 * as its dialog parent.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;

public final class ReportRowMouseListener implements MouseListener {
   private AdaosReportPanel report;
   final JPanel parentPanel;
   public ReportRowMouseListener(AdaosReportPanel report, JPanel parent) {
      this.report = report;
      this.parentPanel = parent;
   }
   public final void mouseClicked(MouseEvent e) {
   }
   public final void mousePressed(MouseEvent e) {
      JTable source = (JTable) e.getSource();
      int row = source.rowAtPoint(e.getPoint());
      // -1 means the press hit no row, so nothing is done.
      if (row == -1) return;
      ProductPricing record = (ProductPricing) AdaosReportPanel.getTableModel(report).getRow(row);
      int modifiers = e.getModifiers();
      // left button toggles the row selection, any other button opens the context menu
      if ((modifiers & InputEvent.BUTTON1_MASK) > 0) {
         // Membership is decided from the flag before it is flipped, so a selected row is removed
         // and an unselected one added, keeping both in step.
         if (!record.promoted) {
            AdaosReportPanel.getSelectedItems(report).add(record);
         } else {
            AdaosReportPanel.getSelectedItems(report).remove(record);
         }
         record.promoted = !record.promoted;
         // Only the clicked row is announced as updated, since no other row changed.
         AdaosReportPanel.getTableModel(report).fireTableRowsUpdated(row, row);
         AdaosReportPanel.getSelectateLabel(report).setText(
            AdaosReportPanel.getSelectedItems(report).size() + "");
      } else {
         JPopupMenu menu = new JPopupMenu();
         JMenuItem checkItem = new JMenuItem(
            InterfaceStrings.verifica);
         menu.add(checkItem);
         checkItem.addActionListener(new StockCheckAction(this, record, menu));
         menu.setInvoker(AdaosReportPanel.getTable(report));
         menu.show(e.getComponent(), e.getX(), e.getY());
      }
   }
   public final void mouseReleased(MouseEvent e) {
   }
   public final void mouseEntered(MouseEvent e) {
   }
   public final void mouseExited(MouseEvent e) {
   }
}
