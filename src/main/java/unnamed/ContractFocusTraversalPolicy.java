/*
 * Drives Tab order inside the product entry row: from the product combo's editor to quantity, then
 * price, then the add button and back to the product combo. Any other component sends focus to the
 * combo. Leaving the combo editor with a product selected also writes
 * OrderManager.getDefaultTaxRate for that product into the price field. It also selects the
 * currency CurrencyDao returns for that product.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JButton;

import ro.ixsanix.nomenclatura.Product;

final class ContractFocusTraversalPolicy
        extends FocusTraversalPolicy {
    private JButton            addButton;
    private ContractEditPanel panel;

    ContractFocusTraversalPolicy(
            ContractEditPanel k,
            JButton button) {
        panel = k;
        addButton = button;
    }

    public Component getComponentAfter(
            Container root,
            Component aComponent) {
        if (SwingUtils.isComboEditor(aComponent)) {
            Product pret = (Product) panel.produseCombo.getSelectedItem();
            if (pret != null) {
                panel.productsPrice.setText(AppUtils.formatFixed(OrderManager.getInstance()
                                                                              .getDefaultTaxRate(pret.getId())));
                Currency valuta = CurrencyDao.getInstance().getByStock(
                        pret.getId());
                panel.valute.setSelectedItem(valuta);
            }
            return panel.productsQuantity;
        } else {
            if (aComponent.equals(panel.productsQuantity)) {
                return panel.productsPrice;
            } else if (aComponent
                    .equals(panel.productsPrice)) {
                return addButton;
            } else if (aComponent
                    .equals(addButton)) {
                AppUtils.selectAllText(panel.productsPrice);
                return panel.produseCombo;
            }
        }
        // Components not handled above, such as the currency combo and the note field, fall back
        // to the product combo.
        return getDefaultComponent(root);
    }

    public Component getComponentBefore(
            Container root,
            Component aComponent) {
        // Backward traversal returns null, so Shift+Tab gets no component from this policy.
        return null;
    }

    public Component getDefaultComponent(Container root) {
        return panel.produseCombo;
    }

    public Component getLastComponent(
            Container root) {
        return addButton;
    }

    public Component getFirstComponent(
            Container root) {

        return panel.produseCombo;
    }
}
