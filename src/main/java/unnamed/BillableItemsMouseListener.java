/*
 * Opens a context menu on the billable items table for any mouse press that does not carry the
 * left-button mask and lands on a row. The menu offers edit and delete. Each menu entry gets its
 * own listener, which captures the row index, the item and the menu at the moment of the press.
 * The billablePanel field is how those listeners reach the item vector and the edit panel.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.contracte.ContractBillableItem;

final class BillableItemsMouseListener implements MouseListener {
    final BillableItemsPanel billablePanel;

    BillableItemsMouseListener(BillableItemsPanel panel) {
        billablePanel = panel;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // the left button does not open the menu
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
            return;
        JTable table = (JTable) e.getSource();
        int row = table.rowAtPoint(e.getPoint());
        // rowAtPoint returns -1 for a press below the last row or on an empty table, so no menu is
        // built there.
        if (row == -1)
            return;
        ContractBillableItem item = (ContractBillableItem) billablePanel.tm
                .getRow(row);
        JPopupMenu menu = new JPopupMenu();
        JMenuItem editItem = new JMenuItem(InterfaceStrings.modifica);
        menu.add(editItem);
        editItem.addActionListener(new EditBillableItemListener(this,
                                                                item,
                                                                row,
                                                                menu));
        JMenuItem deleteItem = new JMenuItem(InterfaceStrings.sterge);
        menu.add(deleteItem);
        deleteItem
                .addActionListener(new DeleteBillableItemListener(this,
                                                                  row,
                                                                  menu));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
