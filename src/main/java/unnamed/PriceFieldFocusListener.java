/*
 * Selects all text in the price field whenever it gains focus, so typing replaces the current
 * price; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PriceFieldFocusListener implements FocusListener {
    private ContractEditPanel panel;

    PriceFieldFocusListener(
            ContractEditPanel k) {
        panel = k;
    }

    public void focusGained(FocusEvent e) {
        AppUtils.selectAllText(panel.productsPrice);
    }

    public void focusLost(FocusEvent e) {
    }
}
