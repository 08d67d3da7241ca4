/*
 * Focus listener bound to one ContractEditPanel that calls selectAllText on its product combo at
 * each focus gain and ignores focus loss.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Selects all combo text on focus so typing replaces the earlier product search.
 */
final class ProductComboSelectAllListener implements FocusListener {
    private ContractEditPanel panel;

    ProductComboSelectAllListener(
            ContractEditPanel k) {
        panel = k;
    }

    /**
     * Invoked when a component gains the keyboard focus.
     */
    public void focusGained(FocusEvent e) {
        panel.produseCombo.selectAllText();
    }

    /**
     * Invoked when a component loses the keyboard focus.
     */
    public void focusLost(FocusEvent e) {
    }
}
