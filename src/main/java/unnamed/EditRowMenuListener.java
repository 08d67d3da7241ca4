/*
 * Handles the popup's edit item. It hides the menu, then hands the clicked row to the report
 * action's onSelected, reaching the report through the RowMouseListener that built the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class EditRowMenuListener implements ActionListener
{

   @Override
   public final void actionPerformed(ActionEvent e)
   {
      menu.setVisible(false);
      listener.report.action.onSelected(row);
   }

   EditRowMenuListener(RowMouseListener dd, JPopupMenu menu, PersJuridicaRow bj)
   {
      this.listener = dd;
      this.menu = menu;
      row = bj;
   }

   private JPopupMenu menu;
   private PersJuridicaRow row;
   private RowMouseListener listener;
}
