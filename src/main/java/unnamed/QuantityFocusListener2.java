/*
 * Calls AppUtils.selectAllText on the panel's quantity field each time that field gains focus;
 * losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class QuantityFocusListener2 implements FocusListener {

    private LivrariOrderPanel parent;

    QuantityFocusListener2(LivrariOrderPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        AppUtils.selectAllText(parent.productsQuantity);
    }

    @Override
    public final void focusLost(FocusEvent e) {
    }
}
