/*
 * Mouse handler for the note report table. A left-button press selects or deselects a whole note:
 * it flips archived on every record sharing the clicked row's quantity value and adds or removes
 * that note's Order2 in the selected-orders map. It then updates the counter label and refreshes
 * the table. Any other button builds a new context menu each time; its actions receive this
 * listener, the clicked record and the menu.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class NoteRowMouseListener implements MouseListener {
   /**
    * Read by the menu actions as the parent for their dialogs.
    */
   final JComponent component;
   /**
    * Read by the menu actions to reach panel.logic and reload the report.
    */
   final NoteReportPanel panel;
   public NoteRowMouseListener(NoteReportPanel panel, JComponent component) {
      this.panel = panel;
      this.component = component;
   }
   public final void mouseClicked(MouseEvent e) {
   }
   public final void mousePressed(MouseEvent e) {
      JTable source = (JTable) e.getSource();
      int row = source.rowAtPoint(e.getPoint());
      // rowAtPoint gives -1 when the press lands outside every row, so nothing happens.
      if (row == -1) return;
      // The table's row index is used directly as an index into getSales(panel).
      Product3 record = (Product3) NoteReportPanel.getSales(panel).elementAt(row);
      int modifiers = e.getModifiers();
      // left button toggles every row of the same note, any other button opens the context menu
      if ((modifiers & InputEvent.BUTTON1_MASK) > 0) {
         int orderForSale = record.quantity;
         Vector receipts = NoteReportPanel.getRecords(panel);
         for (Iterator j = receipts.iterator();j.hasNext();) {
            Product3 sale = (Product3) j.next();
            // Quantity acts as the note key here, so every record with the same value flips
            // together.
            if (sale.quantity == orderForSale) {
               sale.archived = !sale.archived;
            }
         }
         // A note already in the map is removed; otherwise its Order2 is loaded through
         // panel.logic and stored under the same key.
         if (NoteReportPanel.getSelectedOrders(panel).get(record.quantity) != null) {
            NoteReportPanel.getSelectedOrders(panel).remove(orderForSale);
         } else {
            Order2 order = panel.logic.loadOrder(record.quantity);
            NoteReportPanel.getSelectedOrders(panel).put(orderForSale, order);
         }
         panel.selectateLabel.setText(NoteReportPanel.getSelectedOrders(panel).
            size() + "");
         NoteReportPanel.getTableModelCopy(panel).fireTableDataChanged();
      } else {
         JPopupMenu menu = new JPopupMenu();
         JMenuItem printItem = new JMenuItem(
            InterfaceStrings.retiparesteNota);
         JMenuItem showDiscount = new JMenuItem(
            InterfaceStrings.trimiteLaFacturare);
         JMenuItem deleteOrderItem = new JMenuItem(
            InterfaceStrings.diminueazaCantitatea);
         JMenuItem deleteItem = new JMenuItem(InterfaceStrings.stergeNota);
         JMenuItem exportFacturare = new JMenuItem(
            InterfaceStrings.exportFacturareCiel);
         // Items join the menu only when their flags allow, while all five get listeners below; an
         // item left out simply cannot be clicked.
         if (NoteReportPanel.showDiscount) menu.add(showDiscount);
         menu.add(printItem);
         if (AppConfig3.getInstance().allowStergere) {
            menu.add(deleteOrderItem);
            menu.add(deleteItem);
         }

         if (NoteReportPanel.showCustomer) menu.add(exportFacturare);
         menu.setInvoker(NoteReportPanel.getTable(panel));

         deleteOrderItem.addActionListener(new NoteReduceQuantityAction(this, record, menu));
         deleteItem.addActionListener(new DeleteNoteListener(this, record, menu));
         printItem.addActionListener(new PrintNoteListener(this, record, menu));
         showDiscount.addActionListener(new ShowInvoiceListener(this, record, menu));
         exportFacturare.addActionListener(new ExportNoteListener(this, record, menu));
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
