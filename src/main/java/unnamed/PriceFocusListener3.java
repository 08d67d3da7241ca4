/*
 * Focus listener that selects all text in the parent's price field whenever it gains focus, so
 * typing replaces the old value. Losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final
        class PriceFocusListener3 implements java.awt.event.FocusListener {
    private TableOrderScreen parent;

    PriceFocusListener3(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        AppUtils.selectAllText(parent.productsPrice);
    }

    @Override
    public final void focusLost(FocusEvent e) {
    }
}
