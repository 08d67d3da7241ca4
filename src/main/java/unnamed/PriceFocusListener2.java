/*
 * Calls AppUtils.selectAllText on the panel's price field each time that field gains focus; losing
 * focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PriceFocusListener2 implements FocusListener {

    private LivrariOrderPanel parent;

    PriceFocusListener2(LivrariOrderPanel parent) {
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
