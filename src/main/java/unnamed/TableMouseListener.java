/*
 * Shows a table's popup menu for the row under the pointer in an AbstractListPanelImpl.
 * mousePressed and mouseReleased both check the event, because which of them is the popup trigger
 * differs by platform in Swing. On a trigger over a row, the row is selected and the panel's menu
 * opens at the click point.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.ecr_online_native.newecr.gui.AbstractListPanelImpl;

public final class TableMouseListener extends MouseAdapter {

   private AbstractListPanelImpl panel;

   @Override
public final void mouseClicked(final MouseEvent event) {
       final JTable table = AbstractListPanelImpl.getTableHolder(this.panel);
       final int selRow = table.rowAtPoint(event.getPoint());
       if ((selRow != -1) && (event.getButton() == MouseEvent.BUTTON1) && (event.getClickCount() == 2)) {
           AbstractListPanelImpl.getModelRef(this.panel).data.get(selRow);
       }
   }

   @Override
   public final void mousePressed(final MouseEvent me) { arataMeniu(me); }  //the method to show the list of operations

   @Override
   public final void mouseReleased(final MouseEvent me) { arataMeniu(me); }

   private void arataMeniu(final MouseEvent event) {
       // Determina linia asociata punctului de click
       final JTable tableRef = AbstractListPanelImpl.getTableRef(this.panel);
       final int selectedRow = tableRef.rowAtPoint(event.getPoint());
       // rowAtPoint gives -1 outside every row, so clicks on empty table area show no menu.
       if ((selectedRow != -1) && event.isPopupTrigger()) {
           // Selects the row under the pointer first, so the highlight matches the row the menu
           // opens for.
           AbstractListPanelImpl.getTable(this.panel).setRowSelectionInterval(selectedRow, selectedRow);
           AbstractListPanelImpl.getTableModel(this.panel).data.get(selectedRow);
           final JPopupMenu popupMenu = this.panel.getPopupMenu();
           // A panel without a popup menu simply gets none.
           if (popupMenu != null) 
               popupMenu.show(event.getComponent(), event.getX(), event.getY());
       }
   }

   public TableMouseListener(final AbstractListPanelImpl abstractlistpanel) {
       this.panel = abstractlistpanel;
   }
}
