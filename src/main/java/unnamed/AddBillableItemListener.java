/*
 * Handles the add button of the product entry row. It checks the product combo, then the quantity
 * text, then the price text, and at the first failure it focuses that field and returns without
 * adding. When all three pass, it builds a ContractBillableItem from the product, the parsed
 * numbers, the selected currency and the note. It appends that item to the shared list, refreshes
 * the items table and resets the row so the next item starts at the product combo.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contracte.ContractBillableItem;
import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class AddBillableItemListener
        implements ActionListener {

    /**
     * This is the same vector the items table shows and the save listener stores, so appending to
     * it is what makes a new item visible and saved.
     */
    private java.util.List     items;
    private ContractEditPanel panel;

    AddBillableItemListener(
            ContractEditPanel k,
            java.util.List items) {
        panel = k;
        this.items = items;
    }

    public void actionPerformed(ActionEvent e) {
        Product produs = (Product) panel.produseCombo.getSelectedItem();
        if (produs == null) {
            panel.produseCombo.requestFocus();
            return;
        }
        String qty = panel.productsQuantity.getText();
        // Invalid quantity is set to "1" and focused, and nothing is added.
        if (Validators.correctDouble(qty)) {
        } else {
            panel.productsQuantity.setText("1");
            panel.productsQuantity.requestFocus();
            return;
        }
        String price = panel.productsPrice.getText();
        // Invalid price is cleared and focused, and nothing is added.
        if (Validators.correctDouble(price)) {
        } else {
            panel.productsPrice.setText("");
            panel.productsPrice.requestFocus();
            return;
        }
        double dprice = NumberParser.parse(price);
        double dqty = NumberParser
                .parse(qty);
        ContractBillableItem bItem = new ContractBillableItem();
        Currency valuta = (Currency) panel.valute.getSelectedItem();
        bItem.setValuta(valuta);
        bItem.setValutaId(valuta.id);
        bItem.setProduct(produs);
        bItem.setProductId(produs.getId());
        bItem.setPrice(dprice);
        bItem.setQty(dqty);
        bItem.setNote(panel.noteText.getText());
        items.add(bItem);
        panel.billableItemsTable.refresh(); // items added
        panel.noteText.setText("");
        panel.productsPrice.setText("");
        // Quantity goes back to 1, the same value the invalid-quantity branch restores, while the
        // price and note fields are emptied.
        panel.productsQuantity.setText("1");
        panel.produseCombo.clearEditor();
        // Clearing both the editor text and the selection, then focusing the combo, restarts the
        // entry cycle that ContractFocusTraversalPolicy walks.
        panel.produseCombo.setSelectedItem(null);
        panel.produseCombo.requestFocus();
    }
}
