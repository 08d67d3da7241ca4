/*
 * Focus listener on the order screen. On focus loss it takes the combo's selected item, and if
 * that is a Product, it makes it the identified product, blanks the code label and shows the
 * product's info.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * When the product search combo loses focus, the product chosen in it becomes the identified
 * product, shown with its price.
 */
public final class ProductComboIdentifyListener extends FocusAdapter {
    public ProductComboIdentifyListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void focusLost(final FocusEvent e) {
        final Object o = this.main.produseCombo.getSelectedItem();
        // Typed text or a null selection is not a Product, so the identified product then stays
        // unchanged.
        if (o instanceof Product) {
            this.main.identified = (Product) o;
            this.main.codValue.setText(" ");
            KeysTouchMain.showProductInfo(this.main, (Product) o);
        }
    }

    private KeysTouchMain main;
}
