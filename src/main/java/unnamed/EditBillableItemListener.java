/*
 * Moves a billable item back into the entry row for changing. It loads the item's product,
 * quantity, price and currency into the edit panel's fields, then removes the item from the vector
 * and refreshes the table. Pressing add again then appends the changed item to the end of the
 * list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.contracte.ContractBillableItem;

final class EditBillableItemListener implements ActionListener {
    private ContractBillableItem item;
    private int row;
    private JPopupMenu menu;
    private BillableItemsMouseListener owner;

    EditBillableItemListener(
            BillableItemsMouseListener p,
            ContractBillableItem item,
            int row,
            JPopupMenu menu) {
        owner = p;
        this.item = item;
        this.row = row;
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        ContractEditPanel edit = owner.billablePanel.panel;
        edit.produseCombo.setSelectedItem(item.getProduct());
        edit.productsQuantity.setText(AppUtils.formatCurrency(item.getQty()
                                                                      .doubleValue()));
        edit.productsPrice.setText(AppUtils.formatFixed(item.getPrice()));
        edit.valute.setSelectedItem(item.getValuta());
        owner.billablePanel.billableItems.remove(row);
        owner.billablePanel.refresh();
        menu.setVisible(false);
    }
}
