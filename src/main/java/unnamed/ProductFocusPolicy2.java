/*
 * Defines tab order for the product entry row of LivrariOrderPanel: combo editor, then quantity,
 * price and the add button, then back to the combo. Components outside this chain go to the combo,
 * and getComponentBefore returns null for every component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

final class ProductFocusPolicy2 extends FocusTraversalPolicy
{
    ProductFocusPolicy2(final LivrariOrderPanel tableOrderPanel) {
        this.owner = tableOrderPanel;
    }

    @Override
    public final Component getComponentAfter(final Container container, final Component component) {
        // Leaving the combo editor calls updatePriceFromSelection on the owner before moving to
        // the quantity field.
        if (SwingUtils.isComboEditor(component)) {
            this.owner.updatePriceFromSelection();
            return this.owner.productsQuantity;
        }
        if (component.equals(this.owner.productsQuantity)) {
            return this.owner.productsPrice;
        }
        if (component.equals(this.owner.productsPrice)) {
            return this.owner.productsAddButton;
        }
        if (component.equals(this.owner.productsAddButton)) {
            // Wrapping from the add button selects the price text with AppUtils.selectAllText
            // before focus returns to the combo.
            AppUtils.selectAllText(this.owner.productsPrice);
            return this.owner.produseCombo;
        }
        return this.getDefaultComponent(container);
    }

    @Override
    public final Component getComponentBefore(final Container container, final Component component) {
        return null;
    }

    @Override
    public final Component getDefaultComponent(final Container container) {
        return this.owner.produseCombo;
    }

    @Override
    public final Component getFirstComponent(final Container container) {
        return this.owner.produseCombo;
    }

    @Override
    public final Component getLastComponent(final Container container) {
        return this.owner.productsAddButton;
    }

    private LivrariOrderPanel owner;
}
