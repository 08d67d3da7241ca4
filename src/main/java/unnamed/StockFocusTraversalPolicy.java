/*
 * Fixed focus cycle over four fields of an invoice panel, reached only through the panel's static
 * accessors. Each call to getComponentAfter compares the component losing focus against the combo
 * editor and the three other fields and returns the next one in the cycle. Moving backward has no
 * target, and any component outside the cycle sends focus to the combo.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.nomenclatura.Product;

/**
 * Tab order of the invoice product fields: product combo, quantity, price with VAT, add button,
 * then back to the combo. Leaving the combo fills the prices of the chosen product.
 */
public final class StockFocusTraversalPolicy extends FocusTraversalPolicy {
    private final AddFacturaPanel panel;

    public StockFocusTraversalPolicy(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final Component getComponentAfter(Container container, Component component) {
        // The combo is recognised through its editor component; prices are filled only when the
        // selection is a Product, so typed text that matches no product leaves them unchanged.
        if (SwingUtils.isComboEditor(component)) {
            Object item = AddFacturaPanel.getProductsCombo(panel).getSelectedItem();
            if (item instanceof Product) {
                AddFacturaPanel.updatePriceFields(panel, (Product) item);
            }
            return AddFacturaPanel.getCantitate(panel);
        }
        if (component.equals(AddFacturaPanel.getCantitate(panel))) {
            return AddFacturaPanel.getPretCuTva(panel);
        }
        if (component.equals(AddFacturaPanel.getPretCuTva(panel))) {
            return AddFacturaPanel.getAdaugaButton(panel);
        }
        if (component.equals(AddFacturaPanel.getAdaugaButton(panel))) {
            return AddFacturaPanel.getProductsCombo(panel);
        }
        // Any component not in the cycle falls back to the combo, the same as the default
        // component.
        return getDefaultComponent(container);
    }

    @Override
    public final Component getComponentBefore(Container container, Component component) {
        // Returning null leaves shift-tab without a target inside this cycle.
        return null;
    }

    @Override
    public final Component getFirstComponent(Container container) {
        return AddFacturaPanel.getProductsCombo(panel);
    }

    @Override
    public final Component getLastComponent(Container container) {
        return AddFacturaPanel.getAdaugaButton(panel);
    }

    @Override
    public final Component getDefaultComponent(Container container) {
        return AddFacturaPanel.getProductsCombo(panel);
    }
}
