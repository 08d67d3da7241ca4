/*
 * Selects all text in the quantity field whenever it gains focus, so typing replaces the current
 * quantity; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class QuantityFieldFocusListener implements FocusListener {
    private ContractEditPanel panel;

    QuantityFieldFocusListener(
            ContractEditPanel k) {
        panel = k;
    }

    public void focusGained(FocusEvent e) {
        AppUtils.selectAllText(panel.productsQuantity);
    }

    public void focusLost(FocusEvent e) {
    }
}
