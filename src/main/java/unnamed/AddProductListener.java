/*
 * Adds the product selected in the combo to the owning panel's order. It uses the typed quantity
 * and a price that AddressPicker looks up for the panel's table. It then resets the entry fields
 * to quantity 1, an empty price and a cleared combo, and puts focus back on the combo.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class AddProductListener implements ActionListener {
    AddProductListener(final LivrariOrderPanel tableOrderPanel) {
        this.owner = tableOrderPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final Product product = (Product) this.owner.produseCombo.getSelectedItem();
        // With no selection, focus goes back to the combo so a product can be picked.
        if (product == null) {
            this.owner.produseCombo.requestFocus();
            return;
        }
        final String quantity = this.owner.productsQuantity.getText();
        // Bad quantity text is reset and focused and nothing is added; bad price text is reset and
        // focused, but the method goes on.
        if (!Validators.correctDouble(quantity)) {
            this.owner.productsQuantity.setText("1");
            this.owner.productsQuantity.requestFocus();
            return;
        }
        if (!Validators.correctDouble(this.owner.productsPrice.getText())) {
            this.owner.productsPrice.setText("");
            this.owner.productsPrice.requestFocus();
        }
        final double quantityValue = NumberParser.parseDouble(quantity);
        // The price comes from AddressPicker.priceFor, not from the price field, so the price text
        // is only checked and cleared here.
        final double price = AddressPicker.priceFor(this.owner.table, product);
        this.owner.addProduct(product, quantityValue, price, SwingUtils.mainFrame, "", false);
        this.owner.productsPrice.setText("");
        this.owner.productsQuantity.setText("1");
        this.owner.produseCombo.reset();
        this.owner.produseCombo.requestFocus();
    }

    private LivrariOrderPanel owner;
}
