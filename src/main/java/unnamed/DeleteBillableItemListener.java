/*
 * Removes the item at the row captured when the menu opened, refreshes the table and hides the
 * menu. The table row index is used directly on the vector that createRows gives the table.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

final class DeleteBillableItemListener implements ActionListener {
    private int row;
    private JPopupMenu menu;
    private BillableItemsMouseListener owner;

    DeleteBillableItemListener(
            BillableItemsMouseListener p,
            int row,
            JPopupMenu menu) {
        owner = p;
        this.row = row;
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        owner.billablePanel.billableItems.remove(row);
        owner.billablePanel.refresh();
        menu.setVisible(false);
    }
}
