/*
 * Adds a product on TableOrderScreen: reads the product combo and the quantity and price fields,
 * resolves the quantity and a second number from the touch2ShowProductsFilterQuantity setting,
 * calls addProductWithPrice and resets the inputs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final
        class AddProductWithPriceListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;

    AddProductWithPriceListener(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // With no product selected, focus goes back to the combo and nothing is added.
        Product p = (Product) parent.produseCombo.getSelectedItem();
        if (p == null) {
            parent.produseCombo.requestFocus();
            return;
        }
        String cant = parent.productsQuantity.getText();
        // An invalid quantity is reset to 1 and then used.
        if (!Validators.correctDouble(cant)) {
            parent.productsQuantity.setText(cant = "1");
            parent.productsQuantity.requestFocus();
        }
        String pret = parent.productsPrice.getText();
        // An invalid price clears the field; the add stops only when the typed price is used.
        if (!Validators.correctDouble(pret)) {
            parent.productsPrice.setText("");
            parent.productsPrice.requestFocus();
        }
        // This field quantity is used only when the filter setting is on; in keypad mode it is
        // replaced below.
        double cantitate = StringUtils.parseDouble(cant);

        // The value passed as the second number is either the product's default tax rate or the
        // typed price, depending on the quantity filter setting.
        double vat = 0;
        // Example: filter off and keypad holding "3" gives quantity 3 and the default rate; keypad
        // empty gives quantity 1.
        if (!AppConfig3.getInstance().
                touch2ShowProductsFilterQuantity) {
            // In keypad mode the keypad value is the quantity, defaulting to 1, and the keypad is
            // reset after it is read.
            if (Validators.correctDouble(parent.kp.valueS)) {
                cantitate = parent.kp.value;
            } else {
                cantitate = 1;
            }
            parent.kp.reset();
            // This path never reads the price field, so an invalid price only clears that field
            // and the product is still added.
            vat = OrderManager.getInstance().getDefaultTaxRate(p.getId());
        } else {
            if (!Validators.correctDouble(pret)) {
                return;
            }
            vat = StringUtils.parseDouble(pret);
        }
        parent.addProductWithPrice(p, cantitate, vat, SwingUtils.mainFrame, "", null);

        // The fields are reset and the combo gets focus for the next product.
        parent.productsPrice.setText("");
        // Quantity goes back to 1, the same value an invalid quantity falls back to.
        parent.productsQuantity.setText("1");
        parent.produseCombo.reset();
        parent.produseCombo.requestFocus();
    }
}
