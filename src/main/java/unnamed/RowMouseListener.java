/*
 * Reacts to mouse presses on a PersJuridicaReport's table. A left press flips the clicked row's
 * selected flag and keeps the report's selected-partners set and its count label in step. Any
 * other press opens a popup with an edit item and a company-document item. The report and
 * component fields are shared with those item listeners, which use them to reach the report action
 * and the dialog parent.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class RowMouseListener implements MouseListener
{

   @Override
   public final void mouseClicked(MouseEvent mouseevent)
   {
   }

   @Override
   public final void mouseReleased(MouseEvent mouseevent)
   {
   }

   @Override
   public final void mouseEntered(MouseEvent mouseevent)
   {
   }

   @Override
   public final void mouseExited(MouseEvent mouseevent)
   {
   }

   @Override
   public final void mousePressed(MouseEvent e)
   {
      Object table = e.getSource();
      // The listener must be registered on a JTable, because the event source is cast to one.
      JTable tbl = (JTable) table;
      int rowPressed = tbl.rowAtPoint(e.getPoint());
      // A press outside every row gives -1 and is ignored.
      if (rowPressed == -1)
         return;
      final PersJuridicaRow row = (PersJuridicaRow) PersJuridicaReport.getTableModelRef(
            report).getRow(rowPressed);
      // left button toggles the row selection, other buttons open the popup menu
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
      {
         // The set is updated before the flag flips, so an unselected row adds its client and the
         // label shows the new size, for example 3 after adding to 2.
         if (!row.selected)
         {
            PersJuridicaReport.getSelectedPartners(report).add(row.client);
            PersJuridicaReport.getSelectateLabel(report).setText(Integer.toString (
                  PersJuridicaReport.getSelectedPartners(report).size()));
         }
         else
         {
            PersJuridicaReport.getSelectedPartners(report).remove(row.client);
            PersJuridicaReport.getSelectateLabel(report).setText(Integer.toString (
                  PersJuridicaReport.getSelectedPartners(report).size()));
         }
         row.selected = !row.selected;
         PersJuridicaReport.getTableModelCopy(report).fireTableRowsUpdated(rowPressed, rowPressed);
         return;
      }
      JPopupMenu menu = new JPopupMenu();
      JMenuItem menuitem = new JMenuItem(InterfaceStrings.modifica);
      menu.add(menuitem);
      menu.setInvoker(PersJuridicaReport.getTable(report));
      menuitem.addActionListener(new EditRowMenuListener(this, menu, row));
      JMenuItem templateItem = new JMenuItem("Genereaza documente per companie");
      templateItem.addActionListener(new CompanyTemplateMenuListener(this, menu, row));
      menu.add(templateItem);
      menu.setInvoker(PersJuridicaReport.getTableView(report));
      menu.show(e.getComponent(), e.getX(), e.getY());
   }

   public RowMouseListener(PersJuridicaReport report, Component v)
   {
      this.report = report;
      component = v;
   }

   final Component component;
   final PersJuridicaReport report;

}
