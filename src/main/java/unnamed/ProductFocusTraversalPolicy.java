/*
 * Tab order for the product entry row: the combo, then quantity and price when the config enables
 * them, then the add button, then back to the combo. Backward traversal is not supported and
 * returns null. The default and first component are the combo, and the last is the add button.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

final
        class ProductFocusTraversalPolicy extends FocusTraversalPolicy {
    private TableOrderScreen parent;

    ProductFocusTraversalPolicy(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final Component getComponentAfter(Container container, final Component component) {
        if (SwingUtils.isComboEditor(component)) {
            // Leaving the combo first fills in the chosen product's price and available quantity
            // before the next component is chosen.
            TableOrderScreen.updateProductPrice(parent);
            TableOrderScreen.updateAvailableQuantity(parent);
            if (AppConfig3.getInstance().touch2ShowProductsFilterQuantity) {
                return parent.productsQuantity;
            }
            if (AppConfig3.getInstance().touch2ProductsFilterPriceEnabled) {
                return parent.productsPrice;
            }
            return parent.productsAddButton;
        } else {
            // Example: with quantity shown and the price filter disabled, focus moves combo,
            // quantity, add button, then combo again.
            if (component.equals(parent.productsQuantity)) {
                if (AppConfig3.getInstance().touch2ProductsFilterPriceEnabled) {
                    return parent.productsPrice;
                }
                return parent.productsAddButton;
            }
            if (component.equals(parent.productsPrice)) {
                return parent.productsAddButton;
            }
            // After the add button, focus cycles back to the combo with the quantity back at 1.
            if (component.equals(parent.productsAddButton)) {
                parent.productsQuantity.setText("1");
                return parent.produseCombo;
            }
            // Any other component, including one outside this row, sends focus to the combo.
            return getDefaultComponent(container);
        }
    }

    @Override
    public final Component getComponentBefore(Container container, Component component) {
        return null;
    }

    @Override
    public final Component getDefaultComponent(Container container) {
        return parent.produseCombo;
    }

    @Override
    public final Component getFirstComponent(Container container) {
        return parent.produseCombo;
    }

    @Override
    public final Component getLastComponent(Container container) {
        return parent.productsAddButton;
    }
}
