/*
 * Focus listener bound to one TableOrderScreen. It calls refresh on that screen's product combo at
 * every focus gain, so the list is rebuilt each time the user enters the combo.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Reloads the product combo on every focus gain so it shows current products; focus loss does
 * nothing.
 */
final class ProductComboReloadListener implements FocusListener {
    private TableOrderScreen orderWindow;

    /**
     * Refreshes the product combo box when it gains focus.
     */

    ProductComboReloadListener(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        // Runs on the event thread, so a slow refresh delays the focus change.
        orderWindow.produseCombo.refresh();
    }

    @Override
    public final void focusLost(FocusEvent event) {
    }
}
